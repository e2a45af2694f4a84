package app.ui.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

import cn.calvitec.mediaiolite.activity.TranscodeActivity;

/**
 * Play on the transcode screen: has the media scanner take in the output, then plays it.
 */
public class PlayVideoListener implements View.OnClickListener
{
	public final TranscodeActivity activity;

	public PlayVideoListener (TranscodeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick (View view)
	{
		String path = TranscodeActivity.getOutputPath(this.activity);
		this.activity.openVideo(this.activity, path);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "video/*");
		this.activity.startActivity(intent);
	}
}
