package app.ui.handlers;

import android.app.Activity;

/**
 * Prev on the resolution screen: leaves it.
 */
public class ResolutionPrevClickListener extends FinishClickListener
{
	public ResolutionPrevClickListener (Activity activity)
	{
		super(activity);
	}
}
