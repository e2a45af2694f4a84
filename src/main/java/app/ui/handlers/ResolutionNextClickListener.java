/*
 * Forwards a click on the resolution screen's Next button to
 * ResolutionActivity.triggerNextActivity with the screen given at construction; the clicked view
 * is not used.
 */
package app.ui.handlers;

import android.view.View;

import cn.calvitec.mediaiolite.activity.ResolutionActivity;

/**
 * Next on the resolution screen: the next pending step.
 */
public class ResolutionNextClickListener implements View.OnClickListener
{
	public final ResolutionActivity activity;

	public ResolutionNextClickListener (ResolutionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick (View view)
	{
		ResolutionActivity.triggerNextActivity(this.activity);
	}
}
