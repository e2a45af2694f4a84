package app.media.lite.handlers;

import android.app.Activity;

import app.ui.handlers.FinishReceiver;

/**
 * Finishes the video codec screen on the finish broadcast.
 */
public class VcodecReceiver extends FinishReceiver
{
	public VcodecReceiver (Activity activity)
	{
		super(activity);
	}
}
