package app.ui.handlers;

import android.view.View;

import cn.calvitec.mediaiolite.activity.TranscodeActivity;

/**
 * Share on the transcode screen: a chooser to share the output.
 */
public class ShareListener implements View.OnClickListener
{
	public final TranscodeActivity activity;

	public ShareListener (TranscodeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick (View view)
	{
		this.activity.shareFile(TranscodeActivity.getOutputPath(this.activity));
	}
}
