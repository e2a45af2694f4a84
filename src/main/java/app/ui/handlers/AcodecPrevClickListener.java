package app.ui.handlers;

import android.app.Activity;

/**
 * Prev on the audio codec screen: leaves it.
 */
public class AcodecPrevClickListener extends FinishClickListener
{
	public AcodecPrevClickListener (Activity activity)
	{
		super(activity);
	}
}
