/*
 * Makes a preview image for the trim screen. onCreate fills an ffmpeg argument array that writes
 * the first video frame of CalviTec.sourceFilePath to cutvideo.jpg in the cache directory. It then
 * runs that array through the shared Transcode, with this activity as the progress callback.
 * Progress of 100 or more is passed to a Handler built from CutVideoHandlerCallback. onDestroy
 * unregisters the finish receiver and clears the callback only while it still points here.
 */
package cn.calvitec.mediaiolite.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import app.callback.ProgressListener;
import app.ui.handlers.CutVideoBackClickListener;
import app.ui.handlers.CutVideoFinishReceiver;
import app.ui.handlers.CutVideoHandlerCallback;
import app.ui.handlers.CutVideoNextClickListener;
import app.ui.handlers.CutVideoPrevClickListener;

import cn.calvitec.mediaiolite.R;
import cn.calvitec.mediaiolite.transcode.Transcode;

public class CutVideoActivity extends Activity implements ProgressListener
{
	public CalviTec calviTec;
	public Transcode transcoder;
	public ImageView videoView;
	public ImageView backButton;
	public Button prevButton;
	public Button nextButton;
	/**
	 * Clamped to at least 1 and passed as the ffmpeg -threads value.
	 */
	public static final int THREAD_COUNT = Math.max(1, Runtime.getRuntime().availableProcessors());
	/**
	 * A fixed pool of 256 slots. Only the first argCount entries are filled; this command uses 11.
	 */
	public String[] ffmpegArgs = new String[256];
	public String outputPath;
	public int argCount;
	public BroadcastReceiver finishReceiver = new CutVideoFinishReceiver(this);
	/**
	 * A Handler created during construction binds to the looper of the thread building the
	 * activity. Messages sent from onProgress are therefore handled on that thread whatever thread
	 * reports progress.
	 */
	public Handler handler = new Handler(new CutVideoHandlerCallback(this));

	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.registerReceiver(this.finishReceiver, new IntentFilter("cn.calvitec.mediaiolite.finish.activity"));
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.activity_cut);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.cut_video_activity_title_bar);

		this.calviTec = CalviTec.instance;
		this.transcoder = this.calviTec.getTranscoder();

		videoView = this.findViewById(R.id.cut_video_activity_video_view_id);

		backButton = this.findViewById(R.id.cut_video_activity_back_image_view);
		prevButton = this.findViewById(R.id.cut_video_activity_prev_btn_id);
		nextButton = this.findViewById(R.id.cut_video_activity_next_btn_id);
		backButton.setOnClickListener(new CutVideoBackClickListener(this));
		prevButton.setOnClickListener(new CutVideoPrevClickListener(this));
		nextButton.setOnClickListener(new CutVideoNextClickListener(this));

		this.outputPath = getCacheDir().toString() + "/cutvideo.jpg";
		this.transcoder.setProgressCallback(this);
		String path = CalviTec.sourceFilePath;
		// Reset so the command starts at index 0 each time onCreate runs.
		this.argCount = 0;
		// grab the first video frame as a preview image
		ffmpegArgs[argCount++] = "ffmpeg";
		ffmpegArgs[argCount++] = "-y";
		ffmpegArgs[argCount++] = "-threads";
		ffmpegArgs[argCount++] = String.valueOf(CutVideoActivity.THREAD_COUNT);
		ffmpegArgs[argCount++] = "-i";
		ffmpegArgs[argCount++] = path;
		ffmpegArgs[argCount++] = "-ss";
		ffmpegArgs[argCount++] = "0";
		ffmpegArgs[argCount++] = "-frames:v";
		ffmpegArgs[argCount++] = "1";
		ffmpegArgs[argCount++] = this.outputPath;
		// Passes the count with the array so the unused trailing slots are not part of the
		// command.
		this.transcoder.doTranscode(ffmpegArgs, argCount);
	}

	/**
	 * Values below 100 are dropped. A report of 100 is sent as an empty message whose what is 100.
	 */
	@Override
	public void onProgress (int progress)
	{
		if (progress < 100)
		{
			return;
		}

		this.handler.sendEmptyMessage(progress);
	}

	@Override
	public void onDestroy ()
	{
		super.onDestroy();
		this.unregisterReceiver(this.finishReceiver);
		// The shared Transcode outlives this screen; a later screen may have set its own callback.
		if (this.transcoder.mProgressCallback == this)
		{
			this.transcoder.setProgressCallback(null);
		}
	}

	public static ImageView getVideoView (CutVideoActivity instance)
	{
		return instance.videoView;
	}

	public static String getOutputPath (CutVideoActivity instance)
	{
		return instance.outputPath;
	}
}
