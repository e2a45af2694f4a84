package app.media.lite.handlers;

import android.app.Activity;

import app.ui.handlers.MainMoreClickListener;

/**
 * More on the video codec screen: the popup with Help and About.
 */
public class VcodecMoreClickListener extends MainMoreClickListener
{
	public VcodecMoreClickListener (Activity activity)
	{
		super(activity);
	}
}
