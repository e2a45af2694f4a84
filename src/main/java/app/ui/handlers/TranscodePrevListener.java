package app.ui.handlers;

import android.app.Activity;

/**
 * Prev on the transcode screen: leaves it.
 */
public class TranscodePrevListener extends FinishClickListener
{
	public TranscodePrevListener (Activity activity)
	{
		super(activity);
	}
}
