package app.ui.handlers;

import android.app.Activity;

/**
 * Prev on the video quality screen: leaves it.
 */
public class VideoQualityPrevClickListener extends FinishClickListener
{
	public VideoQualityPrevClickListener (Activity activity)
	{
		super(activity);
	}
}
