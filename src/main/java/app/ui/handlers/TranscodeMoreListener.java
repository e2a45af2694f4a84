package app.ui.handlers;

import android.app.Activity;

/**
 * More on the transcode screen: the popup with Help and About.
 */
public class TranscodeMoreListener extends MainMoreClickListener
{
	public TranscodeMoreListener (Activity activity)
	{
		super(activity);
	}
}
