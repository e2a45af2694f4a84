package app.ui.handlers;

import android.app.Activity;

/**
 * Finishes the transcode screen on the finish broadcast.
 */
public class TranscodeFinishReceiver extends FinishReceiver
{
	public TranscodeFinishReceiver (Activity activity)
	{
		super(activity);
	}
}
