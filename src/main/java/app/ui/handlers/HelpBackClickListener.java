package app.ui.handlers;

import android.app.Activity;

/**
 * Back on the help screen: leaves it.
 */
public class HelpBackClickListener extends FinishClickListener
{
	public HelpBackClickListener (Activity activity)
	{
		super(activity);
	}
}
