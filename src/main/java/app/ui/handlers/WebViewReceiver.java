package app.ui.handlers;

import android.app.Activity;

/**
 * Finishes the help page screen on the finish broadcast.
 */
public class WebViewReceiver extends FinishReceiver
{
	public WebViewReceiver (Activity activity)
	{
		super(activity);
	}
}
