/*
 * Runs on the handler's thread for each message. It decodes the image file at the cut screen's
 * output path and sets it on that screen's image view.
 */
package app.ui.handlers;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import cn.calvitec.mediaiolite.activity.CutVideoActivity;

/**
 * Shows the grabbed first frame once its ffmpeg run has reached 100.
 */
public class CutVideoHandlerCallback implements Handler.Callback
{
	public final CutVideoActivity activity;

	public CutVideoHandlerCallback (CutVideoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean handleMessage (Message msg)
	{
		// The message's what and data are ignored. decodeFile returns null for a file it cannot
		// decode, and a null bitmap clears the view.
		CutVideoActivity.getVideoView(this.activity)
				.setImageBitmap(BitmapFactory.decodeFile(CutVideoActivity.getOutputPath(this.activity)));
		// True marks the message handled.
		return true;
	}
}
