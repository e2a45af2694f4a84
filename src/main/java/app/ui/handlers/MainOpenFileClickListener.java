package app.ui.handlers;

import android.view.View;

import cn.calvitec.mediaiolite.activity.MainActivity;

/**
 * Open on the main screen: the system picker for a video.
 */
public class MainOpenFileClickListener implements View.OnClickListener
{
	public final MainActivity activity;

	public MainOpenFileClickListener (MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick (View view)
	{
		this.activity.pickVideoFile();
	}
}
