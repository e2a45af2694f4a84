package app.ui.handlers;

import android.app.Activity;

/**
 * Back on the transcode screen: leaves it.
 */
public class TranscodeBackListener extends FinishClickListener
{
	public TranscodeBackListener (Activity activity)
	{
		super(activity);
	}
}
