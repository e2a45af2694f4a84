package app.ui.handlers;

import android.app.Activity;

/**
 * Back on the video quality screen: leaves it.
 */
public class VideoQualityBackClickListener extends FinishClickListener
{
	public VideoQualityBackClickListener (Activity activity)
	{
		super(activity);
	}
}
