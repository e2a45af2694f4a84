package app.scan;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import cn.calvitec.mediaiolite.R;

/**
 * A dialog with a title, a message and cancel and confirm buttons. Callers fill the texts and
 * listeners after show().
 */
public class ConfirmDialog extends Dialog
{
	public ConfirmDialog (Context context)
	{
		super(context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.custom_dialog);
	}
}
