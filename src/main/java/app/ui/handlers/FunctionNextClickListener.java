package app.ui.handlers;

import android.view.View;

import cn.calvitec.mediaiolite.activity.FunctionActivity;

/**
 * Next on the function screen: the first ticked step.
 */
public class FunctionNextClickListener implements View.OnClickListener
{
	public final FunctionActivity activity;

	public FunctionNextClickListener (FunctionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick (View view)
	{
		this.activity.launchSelectedActivity();
	}
}
