package app.ui.handlers;

import android.app.Activity;

/**
 * Back on the about screen: leaves it.
 */
public class AboutBackClickListener extends FinishClickListener
{
	public AboutBackClickListener (Activity activity)
	{
		super(activity);
	}
}
