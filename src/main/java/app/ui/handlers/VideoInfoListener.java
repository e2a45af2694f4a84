package app.ui.handlers;

import android.view.View;

import cn.calvitec.mediaiolite.activity.TranscodeActivity;

/**
 * Video info on the transcode screen: the dialog with the output's details.
 */
public class VideoInfoListener implements View.OnClickListener
{
	public final TranscodeActivity activity;

	public VideoInfoListener (TranscodeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick (View view)
	{
		TranscodeActivity.triggerVideoInfoDialog(this.activity);
	}
}
