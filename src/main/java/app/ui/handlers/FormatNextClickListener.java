package app.ui.handlers;

import android.view.View;

import cn.calvitec.mediaiolite.activity.FormatActivity;

/**
 * Next on the output format screen: the next pending step.
 */
public class FormatNextClickListener implements View.OnClickListener
{
	public final FormatActivity activity;

	public FormatNextClickListener (FormatActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick (View view)
	{
		FormatActivity.proceed(this.activity);
	}
}
