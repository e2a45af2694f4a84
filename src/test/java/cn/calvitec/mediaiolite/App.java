package cn.calvitec.mediaiolite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.calvitec.mediaiolite.activity.MainActivity;

/**
 * Test helper: starts the app as Android would and follows the screens it starts.
 */
public final class App
{
	/** The main screen that start() opened, to hand it new intents as Android does. */
	public static ActivityController<? extends Activity> main;

	/** Starts the manifest's launcher activity, lets the splash's second pass and opens what it asked for. */
	public static MainActivity start () throws Exception
	{
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("cn.calvitec.mediaiolite");
		Activity splash = open(launcher);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		main = controller(shadowOf(splash).getNextStartedActivity());
		idle();
		return (MainActivity) main.get();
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
		File file = new File(System.getProperty("java.io.tmpdir"), name);
		if (!file.exists())
		{
			File plain = File.createTempFile("plain", ".mp4");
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
}
