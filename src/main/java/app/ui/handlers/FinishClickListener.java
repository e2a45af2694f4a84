package app.ui.handlers;

import android.app.Activity;
import android.view.View;

/**
 * Back and Prev on the app's screens: leaves the screen.
 */
public class FinishClickListener implements View.OnClickListener
{
	public final Activity activity;

	public FinishClickListener (Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick (View view)
	{
		this.activity.finish();
	}
}
