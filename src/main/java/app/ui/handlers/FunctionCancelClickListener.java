package app.ui.handlers;

import android.view.View;

import app.scan.ConfirmDialog;

import cn.calvitec.mediaiolite.activity.FunctionActivity;

/**
 * Cancel in the fast remux dialog: unticks fast remux and closes the dialog.
 */
public class FunctionCancelClickListener implements View.OnClickListener
{
	public final FunctionActivity activity;
	public final ConfirmDialog dialog;

	public FunctionCancelClickListener (FunctionActivity activity, ConfirmDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick (View view)
	{
		this.activity.rmAudioCheckBox.setChecked(false);
		this.dialog.dismiss();
	}
}
