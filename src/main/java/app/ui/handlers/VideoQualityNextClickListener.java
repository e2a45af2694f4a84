package app.ui.handlers;

import android.view.View;

import cn.calvitec.mediaiolite.activity.VideoQualityActivity;

/**
 * Next on the video quality screen: the next pending step.
 */
public class VideoQualityNextClickListener implements View.OnClickListener
{
	public final VideoQualityActivity activity;

	public VideoQualityNextClickListener (VideoQualityActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick (View view)
	{
		VideoQualityActivity.continueToNext(this.activity);
	}
}
