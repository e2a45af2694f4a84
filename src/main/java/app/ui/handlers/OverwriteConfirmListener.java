package app.ui.handlers;

import android.view.View;

import app.scan.ConfirmDialog;

import cn.calvitec.mediaiolite.activity.TranscodeActivity;

/**
 * Overwrite in the dialog: closes it and transcodes over the existing file.
 */
public class OverwriteConfirmListener implements View.OnClickListener
{
	public final TranscodeActivity activity;
	public final ConfirmDialog dialog;

	public OverwriteConfirmListener (TranscodeActivity activity, ConfirmDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick (View view)
	{
		this.dialog.dismiss();
		new Thread(new DoTranscodeListener(this.activity)).start();
	}
}
