package app.ui.handlers;

import android.view.View;

import cn.calvitec.mediaiolite.activity.AcodecActivity;

/**
 * Next on the audio codec screen: checks the codec against the container, then the transcode screen.
 */
public class AcodecNextClickListener implements View.OnClickListener
{
	public final AcodecActivity activity;

	public AcodecNextClickListener (AcodecActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick (View view)
	{
		AcodecActivity.proceed(this.activity);
	}
}
