package app.media.lite.handlers;

import android.app.Activity;

import app.ui.handlers.FinishClickListener;

/**
 * Back on the video codec screen: leaves it.
 */
public class VcodecBackClickListener extends FinishClickListener
{
	public VcodecBackClickListener (Activity activity)
	{
		super(activity);
	}
}
