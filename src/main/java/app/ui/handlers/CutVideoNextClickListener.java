/*
 * Holds the cut screen and, on each click, starts the function screen through ActivityLauncher
 * with the ACTION_MAIN action.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import app.util.ActivityLauncher;

import cn.calvitec.mediaiolite.activity.CutVideoActivity;
import cn.calvitec.mediaiolite.activity.FunctionActivity;

/**
 * Next on the cut screen: the function screen.
 */
public class CutVideoNextClickListener implements View.OnClickListener
{
	public final CutVideoActivity activity;

	public CutVideoNextClickListener (CutVideoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick (View view)
	{
		// The clicked view is unused; only the held activity matters.
		ActivityLauncher.launch(this.activity, FunctionActivity.class, Intent.ACTION_MAIN);
	}
}
