package app.ui.handlers;

import android.app.Activity;

/**
 * Finishes the function screen on the finish broadcast.
 */
public class FunctionReceiver extends FinishReceiver
{
	public FunctionReceiver (Activity activity)
	{
		super(activity);
	}
}
