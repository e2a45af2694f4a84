package app.ui.handlers;

import android.app.Activity;

/**
 * Finishes the output format screen on the finish broadcast.
 */
public class FormatActivityReceiver extends FinishReceiver
{
	public FormatActivityReceiver (Activity activity)
	{
		super(activity);
	}
}
