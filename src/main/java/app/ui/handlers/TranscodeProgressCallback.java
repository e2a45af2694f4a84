/*
 * Turns messages posted to the transcode screen's handler into screen updates. A what of -100
 * fills the video info fields from the output file and the activity's probed values. Any other
 * what is passed to setProgress and shown with a percent sign.
 */
package app.ui.handlers;

import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.View;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import cn.calvitec.mediaiolite.R;
import cn.calvitec.mediaiolite.activity.TranscodeActivity;

/**
 * Runs on the transcode screen's thread. A message's what is the progress in percent, shown on
 * the screen, with the result buttons at 100; -100 fills the video info dialog.
 */
public class TranscodeProgressCallback implements Handler.Callback
{
	public final TranscodeActivity activity;

	public TranscodeProgressCallback (TranscodeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean handleMessage (Message msg)
	{
		TranscodeActivity a = this.activity;
		// Checked first, so -100 returns here and never reaches setProgress or the progress text.
		if (msg.what == -100)
		{
			TranscodeActivity.triggerReadVideoInfo(a);
			File output = new File(TranscodeActivity.getOutputPath(a));
			TranscodeActivity.getFileNameText(a).setText(output.getName());
			TranscodeActivity.getFileSizeText(a).setText(Formatter.formatFileSize(a, output.length()));
			TranscodeActivity.getResolutionText(a).setText(TranscodeActivity.getVideoWidth(a) + "x" + TranscodeActivity.getVideoHeight(a));
			// The duration string is read as milliseconds and cut to whole seconds, e.g. "125000"
			// gives 125, shown as 02:05; a non-numeric string throws NumberFormatException.
			TranscodeActivity.getDurationText(a).setText(DateUtils.formatElapsedTime(Long.parseLong(TranscodeActivity.getDuration(a)) / 1000));
			TranscodeActivity.getDateText(a).setText(DateFormat.getDateTimeInstance().format(new Date(output.lastModified())));
			TranscodeActivity.getPathText(a).setText(output.getPath());
			return true;
		}
		// The text shows what setProgress returns, not msg.what itself.
		TranscodeActivity.getProgressText(a).setText(TranscodeActivity.setProgress(a, msg.what) + "%");
		if (msg.what == 100)
		{
			a.findViewById(R.id.transcode_activity_result_layout_id).setVisibility(View.VISIBLE);
		}
		return true;
	}
}
