package app.ui.handlers;

import android.app.Activity;

/**
 * More on the audio codec screen: the popup with Help and About.
 */
public class AcodecMoreClickListener extends MainMoreClickListener
{
	public AcodecMoreClickListener (Activity activity)
	{
		super(activity);
	}
}
