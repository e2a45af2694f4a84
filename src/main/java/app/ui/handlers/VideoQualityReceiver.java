package app.ui.handlers;

import android.app.Activity;

/**
 * Finishes the video quality screen on the finish broadcast.
 */
public class VideoQualityReceiver extends FinishReceiver
{
	public VideoQualityReceiver (Activity activity)
	{
		super(activity);
	}
}
