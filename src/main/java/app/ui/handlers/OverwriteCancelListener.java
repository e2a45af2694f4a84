/*
 * Only closes the overwrite dialog, so no transcode starts and the existing file stays.
 */
package app.ui.handlers;

import android.view.View;

import app.scan.ConfirmDialog;

import cn.calvitec.mediaiolite.activity.TranscodeActivity;

/**
 * Cancel in the overwrite dialog: only closes it.
 */
public class OverwriteCancelListener implements View.OnClickListener
{
	public final ConfirmDialog dialog;

	/**
	 * The activity is accepted but not stored.
	 */
	public OverwriteCancelListener (TranscodeActivity activity, ConfirmDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick (View view)
	{
		// Nothing else is reset, so pressing Transcode again shows the dialog again.
		this.dialog.dismiss();
	}
}
