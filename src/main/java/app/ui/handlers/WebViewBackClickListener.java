package app.ui.handlers;

import android.app.Activity;

/**
 * Back on the help page screen: leaves it.
 */
public class WebViewBackClickListener extends FinishClickListener
{
	public WebViewBackClickListener (Activity activity)
	{
		super(activity);
	}
}
