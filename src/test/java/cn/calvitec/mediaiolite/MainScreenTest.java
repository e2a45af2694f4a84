/*
 * Robolectric tests of the launch path and the main screen: the splash delay, picking or sharing a
 * video and what the probe shows, turning each kind of content URI into a file path, the storage
 * permission request, double Back to exit, hiding the keyboard, Next's guard and the More popup.
 * Most tests start the app through App.start, which resets CalviTec's wizard fields, and use the
 * ffmpeg-made clip from App.video. The URI test registers App.MediaProvider under the media store,
 * downloads and test authorities so their queries return the clip's path.
 */
package cn.calvitec.mediaiolite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupMenu;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

import app.media.lite.splash.SplashView;
import cn.calvitec.mediaiolite.activity.AboutActivity;
import cn.calvitec.mediaiolite.activity.CalviTec;
import cn.calvitec.mediaiolite.activity.CutVideoActivity;
import cn.calvitec.mediaiolite.activity.HelpActivity;
import cn.calvitec.mediaiolite.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest
{
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void splashSwallowsKeysThenOpensMainAfterOneSecondAndFinishes () throws Exception
	{
		// Opened directly rather than through App.start, so the splash can be observed before its
		// delay runs out.
		Activity splash = App.open(context.getPackageManager().getLaunchIntentForPackage("cn.calvitec.mediaiolite"));
		ViewGroup content = splash.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof SplashView);
		// onKeyDown returns true for Back, so the splash consumes it and neither starts the main
		// screen nor finishes early.
		assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertNull(shadowOf(splash).peekNextStartedActivity());
		assertFalse(splash.isFinishing());

		// Advancing the main looper's clock by one second is what lets the splash start
		// MainActivity and finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void openPicksAVideoAndShowsWhatTheProbeFinds () throws Exception
	{
		File video = App.video("clip.mp4", 90);
		MainActivity main = App.start();
		main.openButton.performClick();
		ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals("video/*", pick.intent.getType());

		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
		// The fields are checked only after idling the main looper, so the probe's results have
		// reached them.
		App.idle();
		assertEquals(video.getPath(), main.pathEditText.getText().toString());
		// The format is the demuxer's name list for the mp4 family, and duration is seconds with
		// six decimals, as the test clip is 2 s long.
		assertEquals("mov,mp4,m4a,3gp,3g2,mj2", main.fileFormatTextView.getText().toString());
		assertEquals(String.valueOf(video.length()), main.fileSizeTextView.getText().toString());
		assertEquals("2.000000", main.durationTextView.getText().toString());
		assertEquals("h264", main.videoFormatTextView.getText().toString());
		assertEquals("320x240", main.resolutionTextView.getText().toString());
		assertEquals("4:3", main.aspectTextView.getText().toString());
		assertEquals("25/1", main.frameRateTextView.getText().toString());
		assertEquals("aac", main.audioFormatTextView.getText().toString());
		assertEquals("1", main.channelNumberTextView.getText().toString());
		assertEquals("44100", main.samplesTextView.getText().toString());
		assertEquals(video.getPath(), CalviTec.sourceFilePath);
		assertEquals("320x240", CalviTec.sourceResolution);
		assertEquals("mov,mp4,m4a,3gp,3g2,mj2", CalviTec.sourceFormat);
		assertEquals("h264", CalviTec.sourceVideoCodec);
		assertEquals("aac", CalviTec.sourceAudioCodec);
		// The clip was written with rotate=90, so the orientation must mention 90 while width and
		// height stay 320 and 240, unswapped.
		assertTrue(CalviTec.orientation.contains("90"));
		assertEquals(320, main.videoWidth);
		assertEquals(240, main.videoHeight);
		assertEquals("clip.mp4", main.fileName);
	}

	@Test
	public void aSharedVideoIsProbedAtStartAndWhileRunning () throws Exception
	{
		File video = App.video("clip.mp4", 90);
		Intent share = App.share(video);
		ResolveInfo target = context.getPackageManager().resolveActivity(share, 0);
		assertEquals(MainActivity.class.getName(), target.activityInfo.name);
		MainActivity atStart = (MainActivity) App.open(share.setClassName(context, target.activityInfo.name));
		assertEquals("320x240", atStart.resolutionTextView.getText().toString());

		MainActivity running = App.start();
		// newIntent delivers a second share to the already running main screen, as Android does.
		App.main.newIntent(App.share(video));
		App.idle();
		assertEquals(video.getPath(), running.pathEditText.getText().toString());
		assertEquals("h264", running.videoFormatTextView.getText().toString());

		// a share with a type but no stream: the empty form at start, the open video while running
		Intent noStream = new Intent(Intent.ACTION_SEND).setType("video/*");
		// A copy is used because setClassName changes the intent in place, and noStream is sent
		// again below.
		MainActivity empty = (MainActivity) App.open(new Intent(noStream).setClassName(context, target.activityInfo.name));
		assertNull(empty.videoPath);
		App.main.newIntent(noStream);
		// With no stream, the running screen keeps the video it already had.
		assertEquals(video.getPath(), running.videoPath);
	}

	@Test
	public void handleVideoUriFindsThePathOfEachKindOfUri () throws Exception
	{
		File video = App.video("clip.mp4", 90);
		App.MediaProvider.path = video.getPath();
		Robolectric.setupContentProvider(App.MediaProvider.class, MediaStore.AUTHORITY);
		Robolectric.setupContentProvider(App.MediaProvider.class, "downloads");
		Robolectric.setupContentProvider(App.MediaProvider.class, "cn.calvitec.test");
		// Each authority is registered for the documents provider interface, so DocumentsContract
		// treats URIs under it as document URIs.
		for (String authority : new String[] { "com.android.externalstorage.documents",
				"com.android.providers.downloads.documents", "com.android.providers.media.documents" })
		{
			ResolveInfo provider = new ResolveInfo();
			provider.providerInfo = new ProviderInfo();
			provider.providerInfo.authority = authority;
			shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), provider);
		}
		// External storage documents resolve to a path under the external storage root, so a real
		// file is copied to Movies/clip.mp4 there.
		File stored = new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4");
		stored.getParentFile().mkdirs();
		Files.copy(video.toPath(), stored.toPath(), StandardCopyOption.REPLACE_EXISTING);
		MainActivity main = App.start();

		// The document id primary%3AMovies%2Fclip.mp4 decodes to primary:Movies/clip.mp4, giving
		// the copied file's path.
		main.handleVideoUri(Uri.parse("content://com.android.externalstorage.documents/document/primary%3AMovies%2Fclip.mp4"));
		assertEquals(stored.getPath(), main.videoPath);
		// The media document id video:7 becomes a media store query whose first selection argument
		// is 7; the provider answers with the clip's path.
		main.handleVideoUri(Uri.parse("content://com.android.providers.media.documents/document/video%3A7"));
		assertEquals(video.getPath(), main.videoPath);
		assertEquals("7", App.MediaProvider.selectionArgs[0]);
		// A plain numeric downloads id and a generic content URI are both answered with the
		// registered provider's path.
		main.handleVideoUri(Uri.parse("content://com.android.providers.downloads.documents/document/5"));
		assertEquals(video.getPath(), main.videoPath);
		main.handleVideoUri(Uri.parse("content://cn.calvitec.test/video/3"));
		assertEquals(video.getPath(), main.videoPath);
		App.idle();
		assertEquals("320x240", main.resolutionTextView.getText().toString());
		// None of the four URIs above showed the failure toast.
		assertNull(ShadowToast.getLatestToast());

		// a downloads document id that is not a plain number gives the failure toast
		main.handleVideoUri(Uri.parse("content://com.android.providers.downloads.documents/document/msf%3A12"));
		// msf:12 is not a plain number, so the downloads lookup fails and videoPath goes from the
		// clip's path to null.
		assertNull(main.videoPath);
		assertEquals(context.getString(R.string.main_activity_open_video_failure_toast_text), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aUriWithoutAPathShowsTheFailureToastAndProbesNothing () throws Exception
	{
		MainActivity main = App.start();
		// Neither an unregistered content authority nor an http URI yields a path; each shows the
		// toast, hence a count of two.
		main.handleVideoUri(Uri.parse("content://cn.calvitec.nowhere/video/3"));
		main.handleVideoUri(Uri.parse("http://example.com/clip.mp4"));
		App.idle();
		assertNull(main.videoPath);
		assertEquals(context.getString(R.string.main_activity_open_video_failure_toast_text), ShadowToast.getTextOfLatestToast());
		assertEquals(2, ShadowToast.shownToastCount());
		// Nothing was probed, so the format field stays empty and CalviTec keeps the null path
		// App.start set.
		assertEquals("", main.fileFormatTextView.getText().toString());
		assertNull(CalviTec.sourceFilePath);
	}

	@Test
	public void storagePermissionIsRequestedAtStartAndOnlyADenialClearsPending () throws Exception
	{
		MainActivity main = App.start();
		ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
		// The request uses code 1 for READ_EXTERNAL_STORAGE; the results are passed to
		// onRequestPermissionsResult by hand.
		assertEquals(1, request.requestCode);
		assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);

		// A grant leaves permissionPending true; only the denial below sets it false.
		main.onRequestPermissionsResult(1, request.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED });
		assertTrue(main.permissionPending);
		main.onRequestPermissionsResult(1, request.requestedPermissions, new int[] { PackageManager.PERMISSION_DENIED });
		assertFalse(main.permissionPending);
	}

	@Test
	public void backTwiceLeavesAfterAToastAndATouchOutsideHidesTheKeyboard () throws Exception
	{
		MainActivity main = App.start();
		InputMethodManager keyboard = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
		shadowOf(main).setCurrentFocus(main.pathEditText);
		keyboard.showSoftInput(main.pathEditText, 0);
		// A touch down on the screen, with the path field focused and the keyboard shown, must
		// hide the keyboard.
		main.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertFalse(shadowOf(keyboard).isSoftInputVisible());

		// The first Back only shows the exit toast; the second, right after it, finishes the
		// screen.
		pressBack(main);
		assertEquals(context.getString(R.string.main_activity_exit_program_toast_text), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		pressBack(main);
		assertTrue(main.isFinishing());
	}

	@Test
	public void nextOpensTheCutScreenOnlyOnceAVideoIsOpened () throws Exception
	{
		MainActivity main = App.start();
		// With no video opened, Next starts nothing and shows the open-first toast.
		main.nextButton.performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals(context.getString(R.string.main_activity_open_first_toast_text), ShadowToast.getTextOfLatestToast());

		// Once a share delivers a video, the same button starts the cut screen.
		App.main.newIntent(App.share(App.video("clip.mp4", 90)));
		main.nextButton.performClick();
		assertEquals(CutVideoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void moreShowsAPopupWithHelpAndAbout () throws Exception
	{
		MainActivity main = App.start();
		main.moreImageView.performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		// The popup's first item is Help; each identifier action starts its own screen.
		assertEquals(context.getString(R.string.help), popup.getMenu().getItem(0).getTitle().toString());
		popup.getMenu().performIdentifierAction(R.id.more_help, 0);
		assertEquals(HelpActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		popup.getMenu().performIdentifierAction(R.id.more_about, 0);
		assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	private static void pressBack (Activity activity)
	{
		// Both down and up are sent, as a real key press gives, and the looper is idled so work
		// queued by the press runs before the caller checks.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		App.idle();
	}
}
