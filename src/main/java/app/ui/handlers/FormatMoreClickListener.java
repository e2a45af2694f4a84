package app.ui.handlers;

import android.app.Activity;

/**
 * More on the output format screen: the popup with Help and About.
 */
public class FormatMoreClickListener extends MainMoreClickListener
{
	public FormatMoreClickListener (Activity activity)
	{
		super(activity);
	}
}
