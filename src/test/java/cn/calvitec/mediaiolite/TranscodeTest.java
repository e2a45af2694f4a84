/*
 * Robolectric tests of the transcode screen reached through the wizard. Each test builds the
 * screen with transcodeScreen, clicks its buttons and then checks the written file, the dialogs,
 * the started intents and the text fields. The run and the media scans end later, so
 * waitForProgress and waitForScans poll with short sleeps until the progress text reads 100% or
 * the scan list is long enough. The scale test calls startTranscode with paths that need not exist
 * and reads only the -vf argument it builds. The tests share CalviTec's static fields and also set
 * them directly.
 */
package cn.calvitec.mediaiolite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.scan.MediaScanHelper;
import cn.calvitec.mediaiolite.activity.CalviTec;
import cn.calvitec.mediaiolite.activity.FunctionActivity;
import cn.calvitec.mediaiolite.activity.TranscodeActivity;

@RunWith(RobolectricTestRunner.class)
public class TranscodeTest
{
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Output path the transcode screen proposes for the flat.mp4 source; the first test checks it
	 * is shown and the first three tests write to it.
	 */
	private final File output = new File(Environment.getExternalStorageDirectory(), "cn.calvitec/vout/flat_MIO.mp4");

	@Test
	public void transcodeRunsFfmpegWithProgressAndTheOutputHasTheScaledSize () throws Exception
	{
		TranscodeActivity transcode = transcodeScreen();
		assertEquals(output.getPath(), transcode.outFileEdit.getText().toString());
		// The play button is hidden before a run and shown once the progress text reaches 100%.
		assertFalse(transcode.playVideoButton.isShown());

		transcode.doTranscodeButton.performClick();
		waitForProgress(transcode);
		assertTrue(transcode.playVideoButton.isShown());
		// ffprobe must report the written file's size as the values in CalviTec.screenWidth and
		// screenHeight, joined as WxH.
		assertEquals(CalviTec.screenWidth + "x" + CalviTec.screenHeight, probeSize(output));
	}

	@Test
	public void anExistingOutputAsksBeforeItIsOverwritten () throws Exception
	{
		TranscodeActivity transcode = transcodeScreen();
		// An empty file at the output path makes the click ask first instead of starting the run.
		output.getParentFile().mkdirs();
		output.createNewFile();
		transcode.doTranscodeButton.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(context.getString(R.string.transcode_activity_dialog_file_exist),
				((TextView) dialog.findViewById(R.id.custom_dialog_dialog_message_text_view_id)).getText().toString());
		dialog.findViewById(R.id.custom_dialog_cancel_button_id).performClick();
		assertFalse(dialog.isShowing());
		// Still zero bytes, so cancelling left the existing file untouched.
		assertEquals(0, output.length());

		transcode.doTranscodeButton.performClick();
		dialog = ShadowDialog.getLatestDialog();
		// Confirming closes the dialog and starts the run that overwrites the empty file.
		dialog.findViewById(R.id.custom_dialog_confirm_button_id).performClick();
		assertFalse(dialog.isShowing());
		waitForProgress(transcode);
		assertTrue(output.length() > 0);
	}

	@Test
	public void afterATranscodePlayInfoShareAndBackToMainWork () throws Exception
	{
		TranscodeActivity transcode = transcodeScreen();
		transcode.doTranscodeButton.performClick();
		waitForProgress(transcode);

		// Registers App.MediaProvider under the MediaStore authority so that scan requests reach
		// it; waitForScans reads its scanned list.
		Robolectric.setupContentProvider(App.MediaProvider.class, MediaStore.AUTHORITY);
		// Cleared so that only the scan caused by the play click is counted.
		App.MediaProvider.scanned.clear();
		transcode.playVideoButton.performClick();
		Intent play = shadowOf(transcode).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(Uri.fromFile(output), play.getData());
		assertEquals("video/*", play.getType());
		// The play click also leads to exactly one scan, of the output path.
		assertEquals(List.of(output.getPath()), waitForScans(1));
		// a folder's files are each scanned, not only the first to complete
		MediaScanHelper folderScan = new MediaScanHelper(context);
		folderScan.target = new File(context.getCacheDir(), "scan");
		folderScan.target.mkdirs();
		new File(folderScan.target, "first.mp4").createNewFile();
		new File(folderScan.target, "second.mp4").createNewFile();
		// Cleared again so that the two folder files are counted on their own.
		App.MediaProvider.scanned.clear();
		folderScan.connection.connect();
		assertEquals(2, waitForScans(2).size());

		transcode.videoInfoButton.performClick();
		// Lets the main looper run tasks posted up to 100 ms ahead before the info fields are
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(output.getName(), transcode.fileNameText.getText().toString());
		assertEquals(CalviTec.screenWidth + "x" + CalviTec.screenHeight, transcode.resolutionText.getText().toString());
		// The duration is shown as minutes and seconds.
		assertEquals("00:02", transcode.durationText.getText().toString());
		assertEquals(output.getPath(), transcode.pathText.getText().toString());
		assertTrue(transcode.fileSizeText.getText().length() > 0 && transcode.dateText.getText().length() > 0);

		transcode.shareButton.performClick();
		Intent chooser = shadowOf(transcode).getNextStartedActivity();
		// The chooser carries the ACTION_SEND intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(output), send.getParcelableExtra(Intent.EXTRA_STREAM));

		// Back to main must finish this screen and the function screen stored by transcodeScreen,
		// and must leave the main screen running.
		transcode.backMainButton.performClick();
		App.idle();
		assertTrue(transcode.isFinishing());
		assertTrue(function.isFinishing());
		assertFalse(App.main.get().isFinishing());
	}

	@Test
	public void theOutputNameTakesSixCharactersOfTheFileIdOrMio () throws Exception
	{
		transcodeScreen();
		// Set after transcodeScreen, so the newly opened screen names its output from the first
		// six characters: abcdefgh gives flat_abcdef.mp4.
		CalviTec.outputFileId = "abcdefgh";
		TranscodeActivity named = (TranscodeActivity) App.open(new Intent(context, TranscodeActivity.class));
		assertTrue(named.outFileEdit.getText().toString().endsWith("/flat_abcdef.mp4"));
	}

	@Test
	public void theScaleRuleTakesTheFirstScreenFractionUnder700 () throws Exception
	{
		TranscodeActivity transcode = transcodeScreen();
		// Each row holds screen width, screen height, expected scale width and expected scale
		// height. 600x400 fits as it is. 1080x1920 halved is 540x960, still over 700, so a third
		// gives 360:640. 1366x768 halved is 683x384, and 683 becomes the even 682. 5000x5000 ends
		// at the fixed 640:360.
		int[][] cases = { { 600, 400, 600, 400 }, { 1080, 1920, 360, 640 }, { 1366, 768, 682, 384 }, { 5000, 5000, 640, 360 } };
		for (int[] c : cases)
		{
			CalviTec.screenWidth = c[0];
			CalviTec.screenHeight = c[1];
			assertEquals("scale=" + c[2] + ":" + c[3], scaleFilter(transcode));
		}
		CalviTec.screenWidth = 1080;
		CalviTec.screenHeight = 1920;
		// Both -90 and 270 swap width and height first: 1920x1080 halved is 960 wide, so a third
		// is taken, giving 640:360.
		CalviTec.orientation = "-90";
		assertEquals("scale=640:360", scaleFilter(transcode));
		CalviTec.orientation = "270";
		assertEquals("scale=640:360", scaleFilter(transcode));
	}

	/** The transcode screen for a video without rotation, reached through fast remux. */
	private FunctionActivity function;

	/**
	 * Ticks remove-audio and confirms its dialog, so that Next, with only that box ticked, opens
	 * the transcode screen. The function screen is kept in the field for the back-to-main test.
	 */
	private TranscodeActivity transcodeScreen () throws Exception
	{
		function = App.wizard(App.video("flat.mp4", 0));
		function.rmAudioCheckBox.setChecked(true);
		// Confirming keeps the box ticked and sets CalviTec.transcodePending, which the Next click
		// relies on.
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_confirm_button_id).performClick();
		function.nextButton.performClick();
		return (TranscodeActivity) App.next(function);
	}

	private static void waitForProgress (TranscodeActivity transcode) throws InterruptedException
	{
		// Cleared first so that a 100% left by an earlier run on the same screen does not end the
		// wait at once.
		transcode.progressText.setText("");
		// Polls for at most 1200 rounds of 50 ms, about 60 seconds, idling the app each round so
		// that posted progress updates reach the text; the final assert fails if 100% never shows.
		for (int i = 0; i < 1200 && !transcode.progressText.getText().toString().equals("100%"); i++)
		{
			Thread.sleep(50);
			App.idle();
		}
		assertEquals("100%", transcode.progressText.getText().toString());
	}

	private static List<String> waitForScans (int count) throws InterruptedException
	{
		// Waits at most 100 rounds of 50 ms, about 5 seconds, and returns the list even if it is
		// still short, so the caller's assert shows what was scanned.
		for (int i = 0; i < 100 && App.MediaProvider.scanned.size() < count; i++)
		{
			Thread.sleep(50);
		}
		return App.MediaProvider.scanned;
	}

	private static String scaleFilter (TranscodeActivity transcode)
	{
		// The paths need not exist, because only the built commandArgs are read, taking the value
		// that follows -vf.
		transcode.startTranscode("missing.mp4", "missing-out.mp4");
		return transcode.commandArgs[Arrays.asList(transcode.commandArgs).indexOf("-vf") + 1];
	}

	private static String probeSize (File video) throws Exception
	{
		// Runs ffprobe from the host path; csv=s=x:p=0 prints the first video stream's width and
		// height as one WxH line, which the first readLine returns.
		Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
				"stream=width,height", "-of", "csv=s=x:p=0", video.getPath()).start();
		return new BufferedReader(new InputStreamReader(probe.getInputStream())).readLine();
	}
}
