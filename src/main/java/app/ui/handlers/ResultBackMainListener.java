package app.ui.handlers;

import android.view.View;

import cn.calvitec.mediaiolite.activity.TranscodeActivity;

/**
 * Back to main on the transcode screen: the finish broadcast closes every wizard screen.
 */
public class ResultBackMainListener implements View.OnClickListener
{
	public final TranscodeActivity activity;

	public ResultBackMainListener (TranscodeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick (View view)
	{
		TranscodeActivity.triggerFinishBroadcast(this.activity);
	}
}
