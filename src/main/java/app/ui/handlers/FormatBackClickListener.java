package app.ui.handlers;

import android.app.Activity;

/**
 * Back on the output format screen: leaves it.
 */
public class FormatBackClickListener extends FinishClickListener
{
	public FormatBackClickListener (Activity activity)
	{
		super(activity);
	}
}
