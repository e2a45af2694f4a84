package cn.calvitec.mediaiolite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.calvitec.mediaiolite.activity.CalviTec;
import cn.calvitec.mediaiolite.activity.CutVideoActivity;
import cn.calvitec.mediaiolite.activity.FunctionActivity;
import cn.calvitec.mediaiolite.activity.MainActivity;

/**
 * Test helper: starts the app as Android would and follows the screens it starts.
 */
public final class App
{
	private static final File VIDEOS = new File(System.getProperty("java.io.tmpdir"), "videos" + ProcessHandle.current().pid());

	/** The main screen that start() opened, to hand it new intents as Android does. */
	public static ActivityController<? extends Activity> main;

	/** Starts the manifest's launcher activity, lets the splash's second pass and opens what it asked for. */
	public static MainActivity start () throws Exception
	{
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("cn.calvitec.mediaiolite");
		// A new process: the wizard's state in CalviTec at its defaults.
		CalviTec.sourceFilePath = CalviTec.orientation = null;
		CalviTec.outputFileId = "";
		CalviTec.resolutionPending = CalviTec.videoQualityPending = CalviTec.formatPending = false;
		CalviTec.vcodecPending = CalviTec.acodecPending = CalviTec.transcodePending = false;
		CalviTec.selectedResolutionId = CalviTec.selectedVideoQuality = CalviTec.selectedOutFormat = 0;
		CalviTec.selectedVcodec = CalviTec.selectedAcodec = 0;
		Activity splash = open(launcher);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		main = controller(shadowOf(splash).getNextStartedActivity());
		idle();
		// The storage permission request that the main screen makes at start.
		shadowOf(main.get()).getNextStartedActivity();
		return (MainActivity) main.get();
	}

	/** Starts the app, shares a video into it and walks through Next to the function screen. */
	public static FunctionActivity wizard () throws Exception
	{
		return wizard(video("clip.mp4", 90));
	}

	public static FunctionActivity wizard (File video) throws Exception
	{
		MainActivity main = start();
		App.main.newIntent(share(video));
		main.nextButton.performClick();
		CutVideoActivity cut = (CutVideoActivity) next(main);
		cut.nextButton.performClick();
		return (FunctionActivity) next(cut);
	}

	/** Opens the activity that from started last, as Android would. */
	public static Activity next (Activity from) throws Exception
	{
		Intent intent = shadowOf(from).getNextStartedActivity();
		return intent == null ? null : open(intent);
	}

	public static Activity open (Intent intent) throws Exception
	{
		Activity activity = controller(intent).get();
		idle();
		return activity;
	}

	private static ActivityController<? extends Activity> controller (Intent intent) throws Exception
	{
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup();
	}

	public static void idle ()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A share of the file, as another app sends it. */
	public static Intent share (File file)
	{
		return new Intent(Intent.ACTION_SEND).setType("video/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
	}

	/** A 2 s 320x240 h264/aac mp4 that ffmpeg makes, with the given rotation. */
	public static File video (String name, int rotation) throws IOException, InterruptedException
	{
		File file = new File(VIDEOS, name);
		if (!file.exists())
		{
			VIDEOS.mkdirs();
			File plain = new File(VIDEOS, "plain-" + name);
			run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25:duration=2",
					"-f", "lavfi", "-i", "sine=duration=2", "-c:v", "libx264", "-c:a", "aac", "-shortest", plain.getPath());
			run("ffmpeg", "-v", "error", "-y", "-i", plain.getPath(), "-c", "copy",
					"-metadata:s:v:0", "rotate=" + rotation, file.getPath());
		}
		return file;
	}

	public static void run (String... cmd) throws IOException, InterruptedException
	{
		if (new ProcessBuilder(cmd).inheritIO().start().waitFor() != 0)
		{
			throw new IOException(String.join(" ", cmd));
		}
	}

	/** A media store: gives path for every query, and keeps what it is asked to scan. */
	public static class MediaProvider extends ContentProvider
	{
		public static String path;
		public static String[] selectionArgs;
		public static final List<String> scanned = new CopyOnWriteArrayList<>();

		@Override
		public Cursor query (Uri uri, String[] projection, String selection, String[] args, String sortOrder)
		{
			selectionArgs = args;
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public Bundle call (String method, String arg, Bundle extras)
		{
			scanned.add(arg);
			return new Bundle();
		}

		@Override
		public boolean onCreate ()
		{
			return true;
		}

		@Override
		public String getType (Uri uri)
		{
			return null;
		}

		@Override
		public Uri insert (Uri uri, ContentValues values)
		{
			return null;
		}

		@Override
		public int delete (Uri uri, String selection, String[] args)
		{
			return 0;
		}

		@Override
		public int update (Uri uri, ContentValues values, String selection, String[] args)
		{
			return 0;
		}
	}
}
