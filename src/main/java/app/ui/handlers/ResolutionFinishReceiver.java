package app.ui.handlers;

import android.app.Activity;

/**
 * Finishes the resolution screen on the finish broadcast.
 */
public class ResolutionFinishReceiver extends FinishReceiver
{
	public ResolutionFinishReceiver (Activity activity)
	{
		super(activity);
	}
}
