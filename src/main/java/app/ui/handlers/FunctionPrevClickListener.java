package app.ui.handlers;

import android.app.Activity;

/**
 * Prev on the function screen: leaves it.
 */
public class FunctionPrevClickListener extends FinishClickListener
{
	public FunctionPrevClickListener (Activity activity)
	{
		super(activity);
	}
}
