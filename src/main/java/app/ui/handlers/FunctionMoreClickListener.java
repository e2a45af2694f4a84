package app.ui.handlers;

import android.app.Activity;

/**
 * More on the function screen: the popup with Help and About.
 */
public class FunctionMoreClickListener extends MainMoreClickListener
{
	public FunctionMoreClickListener (Activity activity)
	{
		super(activity);
	}
}
