package app.ui.handlers;

import android.app.Activity;

/**
 * Prev on the cut screen: leaves it.
 */
public class CutVideoPrevClickListener extends FinishClickListener
{
	public CutVideoPrevClickListener (Activity activity)
	{
		super(activity);
	}
}
