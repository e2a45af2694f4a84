package app.ui.handlers;

import android.app.Activity;

/**
 * Back on the audio codec screen: leaves it.
 */
public class AcodecBackClickListener extends FinishClickListener
{
	public AcodecBackClickListener (Activity activity)
	{
		super(activity);
	}
}
