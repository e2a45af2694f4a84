package app.ui.handlers;

import android.app.Activity;

/**
 * More on the resolution screen: the popup with Help and About.
 */
public class ResolutionMoreClickListener extends MainMoreClickListener
{
	public ResolutionMoreClickListener (Activity activity)
	{
		super(activity);
	}
}
