package app.ui.handlers;

import android.app.Activity;

/**
 * More on the video quality screen: the popup with Help and About.
 */
public class VideoQualityMoreClickListener extends MainMoreClickListener
{
	public VideoQualityMoreClickListener (Activity activity)
	{
		super(activity);
	}
}
