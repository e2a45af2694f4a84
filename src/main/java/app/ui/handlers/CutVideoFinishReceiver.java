package app.ui.handlers;

import android.app.Activity;

/**
 * Finishes the cut screen on the finish broadcast.
 */
public class CutVideoFinishReceiver extends FinishReceiver
{
	public CutVideoFinishReceiver (Activity activity)
	{
		super(activity);
	}
}
