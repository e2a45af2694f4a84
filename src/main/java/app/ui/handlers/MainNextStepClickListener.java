/*
 * Guards the step from the main screen to the cut screen with the shared source path. With no path
 * it shows a short toast and stays; with one, it launches the cut screen.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.util.ActivityLauncher;

import cn.calvitec.mediaiolite.R;
import cn.calvitec.mediaiolite.activity.CalviTec;
import cn.calvitec.mediaiolite.activity.CutVideoActivity;
import cn.calvitec.mediaiolite.activity.MainActivity;

/**
 * Next on the main screen: the cut screen, once a video was opened.
 */
public class MainNextStepClickListener implements View.OnClickListener
{
	public final MainActivity activity;

	public MainNextStepClickListener (MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick (View view)
	{
		// Only null blocks the step; a path of any value passes.
		if (CalviTec.sourceFilePath == null)
		{
			// Shown on the main screen itself; LENGTH_SHORT keeps the hint brief.
			Toast.makeText(this.activity, R.string.main_activity_open_first_toast_text, Toast.LENGTH_SHORT).show();
			// Without this return, the cut screen would still open with no source.
			return;
		}
		ActivityLauncher.launch(this.activity, CutVideoActivity.class, Intent.ACTION_MAIN);
	}
}
