package app.ui.handlers;

import android.view.View;

import cn.calvitec.mediaiolite.activity.VcodecActivity;

/**
 * Next on the video codec screen: checks the codec against the container, then the next step.
 */
public class VcodecNextClickListener implements View.OnClickListener
{
	public final VcodecActivity activity;

	public VcodecNextClickListener (VcodecActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick (View view)
	{
		VcodecActivity.proceedFromVcodec(this.activity);
	}
}
