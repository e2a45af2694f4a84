package app.ui.handlers;

import android.app.Activity;

/**
 * Prev on the output format screen: leaves it.
 */
public class FormatPrevClickListener extends FinishClickListener
{
	public FormatPrevClickListener (Activity activity)
	{
		super(activity);
	}
}
