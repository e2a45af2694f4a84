package app.ui.handlers;

import android.app.Activity;

/**
 * Back on the cut screen: leaves it.
 */
public class CutVideoBackClickListener extends FinishClickListener
{
	public CutVideoBackClickListener (Activity activity)
	{
		super(activity);
	}
}
