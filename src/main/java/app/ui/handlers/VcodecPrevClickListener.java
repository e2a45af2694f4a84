package app.ui.handlers;

import android.app.Activity;

/**
 * Prev on the video codec screen: leaves it.
 */
public class VcodecPrevClickListener extends FinishClickListener
{
	public VcodecPrevClickListener (Activity activity)
	{
		super(activity);
	}
}
