package app.ui.handlers;

import android.app.Activity;

/**
 * Finishes the audio codec screen on the finish broadcast.
 */
public class AcodecFinishReceiver extends FinishReceiver
{
	public AcodecFinishReceiver (Activity activity)
	{
		super(activity);
	}
}
