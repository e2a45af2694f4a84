package app.ui.handlers;

import android.app.Activity;

/**
 * Back on the function screen: leaves it.
 */
public class FunctionBackClickListener extends FinishClickListener
{
	public FunctionBackClickListener (Activity activity)
	{
		super(activity);
	}
}
