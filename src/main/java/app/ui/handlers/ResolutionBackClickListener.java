package app.ui.handlers;

import android.app.Activity;

/**
 * Back on the resolution screen: leaves it.
 */
public class ResolutionBackClickListener extends FinishClickListener
{
	public ResolutionBackClickListener (Activity activity)
	{
		super(activity);
	}
}
