package app.ui.handlers;

import android.app.Activity;

/**
 * Finishes the help screen on the finish broadcast.
 */
public class HelpFinishReceiver extends FinishReceiver
{
	public HelpFinishReceiver (Activity activity)
	{
		super(activity);
	}
}
