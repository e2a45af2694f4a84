package app.ui.handlers;

import android.app.Activity;

/**
 * Finishes the about screen on the finish broadcast.
 */
public class AboutFinishReceiver extends FinishReceiver
{
	public AboutFinishReceiver (Activity activity)
	{
		super(activity);
	}
}
