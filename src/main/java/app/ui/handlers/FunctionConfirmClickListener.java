package app.ui.handlers;

import android.view.View;

import app.scan.ConfirmDialog;

import cn.calvitec.mediaiolite.activity.FunctionActivity;

/**
 * Confirm in the fast remux dialog: keeps the tick and closes the dialog.
 */
public class FunctionConfirmClickListener implements View.OnClickListener
{
	public final ConfirmDialog dialog;

	public FunctionConfirmClickListener (FunctionActivity activity, ConfirmDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick (View view)
	{
		this.dialog.dismiss();
	}
}
