package app.ui.handlers;

import android.view.View;

import java.io.File;

import cn.calvitec.mediaiolite.activity.TranscodeActivity;

/**
 * Transcode on the transcode screen: takes the output path from the edit box and, unless that
 * file exists and the overwrite dialog asks first, runs the ffmpeg command off the main thread.
 */
public class DoTranscodeListener implements View.OnClickListener, Runnable
{
	public final TranscodeActivity activity;

	public DoTranscodeListener (TranscodeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick (View view)
	{
		String path = TranscodeActivity.getOutFileEdit(this.activity).getText().toString();
		TranscodeActivity.setOutputPath(this.activity, path);
		if (new File(path).exists())
		{
			TranscodeActivity.triggerOverwriteDialog(this.activity);
		}
		else
		{
			new Thread(this).start();
		}
	}

	@Override
	public void run ()
	{
		TranscodeActivity.startTranscodeOf(this.activity, TranscodeActivity.getSourcePath(this.activity),
				TranscodeActivity.getOutputPath(this.activity));
	}
}
