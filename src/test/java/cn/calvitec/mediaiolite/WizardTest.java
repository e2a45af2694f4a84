/*
 * Robolectric tests of the wizard that leads from the main screen through the cut and function
 * screens and the optional step screens to the transcode screen. Ticking boxes on the function
 * screen sets pending flags in CalviTec's static fields. Next then opens the first pending step,
 * and each step's Next opens the following one, in the fixed order resolution, quality, format,
 * video codec, audio codec, then transcode. Each step stores its choice as a numeric id in
 * CalviTec, and the codec steps refuse a codec that the chosen output format does not take.
 * Helpers reach a step with one box ticked and press its Next and Prev buttons by reflection.
 */
package cn.calvitec.mediaiolite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.calvitec.mediaiolite.activity.AcodecActivity;
import cn.calvitec.mediaiolite.activity.CalviTec;
import cn.calvitec.mediaiolite.activity.CutVideoActivity;
import cn.calvitec.mediaiolite.activity.FormatActivity;
import cn.calvitec.mediaiolite.activity.FunctionActivity;
import cn.calvitec.mediaiolite.activity.MainActivity;
import cn.calvitec.mediaiolite.activity.ResolutionActivity;
import cn.calvitec.mediaiolite.activity.TranscodeActivity;
import cn.calvitec.mediaiolite.activity.VcodecActivity;
import cn.calvitec.mediaiolite.activity.VideoQualityActivity;

@RunWith(RobolectricTestRunner.class)
public class WizardTest
{
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void cutScreenShowsTheFirstFrameThenNextOpensTheFunctionScreen () throws Exception
	{
		MainActivity main = App.start();
		// The intent built by App.share for clip.mp4 goes to the running main screen through
		// newIntent before Next is clicked.
		App.main.newIntent(App.share(App.video("clip.mp4", 90)));
		main.nextButton.performClick();
		CutVideoActivity cut = (CutVideoActivity) App.next(main);
		// The cut screen has written a non-empty frame file at outputPath and shows an image in
		// videoView.
		assertTrue(new File(cut.outputPath).length() > 0);
		assertNotNull(cut.videoView.getDrawable());

		cut.nextButton.performClick();
		assertTrue(App.next(cut) instanceof FunctionActivity);
		// Prev finishes the cut screen.
		cut.prevButton.performClick();
		assertTrue(cut.isFinishing());
	}

	@Test
	public void tickboxesSetTheFlagsAndFastRemuxAsksFirst () throws Exception
	{
		FunctionActivity function = App.wizard();
		// Each tickbox sets its own pending flag as soon as it changes.
		function.resolutionCheckBox.setChecked(true);
		function.qualityCheckBox.setChecked(true);
		function.formatCheckBox.setChecked(true);
		function.vcodecCheckBox.setChecked(true);
		function.acodecCheckBox.setChecked(true);
		assertTrue(CalviTec.resolutionPending && CalviTec.videoQualityPending && CalviTec.formatPending
				&& CalviTec.vcodecPending && CalviTec.acodecPending);
		// Unticking clears that flag again.
		function.qualityCheckBox.setChecked(false);
		assertFalse(CalviTec.videoQualityPending);

		// Remove-audio does not set its flag at once but first asks through a dialog.
		function.rmAudioCheckBox.setChecked(true);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(context.getString(R.string.function_activity_dialog_rm_audio),
				((TextView) dialog.findViewById(R.id.custom_dialog_dialog_message_text_view_id)).getText().toString());
		// Cancelling unticks the box and leaves transcodePending false.
		dialog.findViewById(R.id.custom_dialog_cancel_button_id).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(function.rmAudioCheckBox.isChecked());
		assertFalse(CalviTec.transcodePending);

		function.rmAudioCheckBox.setChecked(true);
		dialog = ShadowDialog.getLatestDialog();
		// Confirming keeps the box ticked and sets transcodePending.
		dialog.findViewById(R.id.custom_dialog_confirm_button_id).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(function.rmAudioCheckBox.isChecked());
		assertTrue(CalviTec.transcodePending);
		// The back image finishes the function screen.
		function.backImageView.performClick();
		assertTrue(function.isFinishing());
	}

	@Test
	public void nextWithNothingTickedShowsAToastAndStays () throws Exception
	{
		FunctionActivity function = App.wizard();
		function.nextButton.performClick();
		assertNull(shadowOf(function).getNextStartedActivity());
		assertEquals(context.getString(R.string.function_activity_select_first_toast_text), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachNextOpensThePendingStepsInOrderThenTheTranscodeScreen () throws Exception
	{
		FunctionActivity function = App.wizard();
		// The boxes are ticked in reverse of the expected order, yet the steps still open in the
		// fixed order below.
		function.acodecCheckBox.setChecked(true);
		function.vcodecCheckBox.setChecked(true);
		function.formatCheckBox.setChecked(true);
		function.qualityCheckBox.setChecked(true);
		function.resolutionCheckBox.setChecked(true);
		Activity screen = function;
		Class<?>[] order = { ResolutionActivity.class, VideoQualityActivity.class, FormatActivity.class,
				VcodecActivity.class, AcodecActivity.class, TranscodeActivity.class };
		for (Class<?> expected : order)
		{
			// The clicked button is the current screen's own public nextButton, and the screen it
			// opens becomes the next one checked.
			button(screen, "nextButton").performClick();
			screen = App.next(screen);
			assertEquals(expected, screen.getClass());
		}

		function.resolutionCheckBox.setChecked(false);
		function.qualityCheckBox.setChecked(false);
		function.formatCheckBox.setChecked(false);
		function.vcodecCheckBox.setChecked(false);
		function.acodecCheckBox.setChecked(false);
		// With only remove-audio ticked, Next skips every step.
		function.rmAudioCheckBox.setChecked(true);
		function.nextButton.performClick();
		assertTrue(App.next(function) instanceof TranscodeActivity);
		// No choice was clicked on the step screens, so the stored ids are those each step starts
		// with: 100 for source resolution, 103 for high quality and 101 for format.
		assertEquals(100, CalviTec.selectedResolutionId);
		assertEquals(103, CalviTec.selectedVideoQuality);
		assertEquals(101, CalviTec.selectedOutFormat);
	}

	@Test
	public void resolutionStepStoresTheCheckedSizeAndShowsIt () throws Exception
	{
		ResolutionActivity resolution = (ResolutionActivity) step(R.id.function_activity_resolution_btn_id);
		assertEquals("320x240", resolution.sourceResolutionText.getText().toString());
		assertTrue(resolution.sourceRadioButton.isChecked());

		resolution.r640x480Button.performClick();
		// 640x480 stores id 102 and appends the size in brackets to the label.
		assertEquals(102, CalviTec.selectedResolutionId);
		assertEquals(context.getString(R.string.resolution_activity_select_resolution_text) + " (640x480)",
				resolution.selectResolutionText.getText().toString());
		resolution.r1x2Button.performClick();
		assertEquals(109, CalviTec.selectedResolutionId);
		// The output is half the screen size rounded down to an even number: a width of 1366 gives
		// 683, then 682.
		assertEquals(CalviTec.screenWidth / 2 / 2 * 2, CalviTec.outputWidth);
		assertEquals(CalviTec.screenHeight / 2 / 2 * 2, CalviTec.outputHeight);
		resolution.sourceRadioButton.performClick();
		assertEquals(100, CalviTec.selectedResolutionId);
		// Choosing the source size sets the output back to the source's 320x240 shown above.
		assertEquals(320, CalviTec.outputWidth);
		assertEquals(240, CalviTec.outputHeight);
		assertNextOpensTranscode(resolution);
	}

	@Test
	public void videoQualityStepStoresTheCheckedQuality () throws Exception
	{
		VideoQualityActivity quality = (VideoQualityActivity) step(R.id.function_activity_quality_btn_id);
		// High quality, id 103, is stored and checked as soon as the step opens.
		assertEquals(103, CalviTec.selectedVideoQuality);
		assertTrue(((RadioButton) quality.findViewById(R.id.video_quality_activity_high_radiobutton_id)).isChecked());
		quality.findViewById(R.id.video_quality_activity_low_radiobutton_id).performClick();
		assertEquals(101, CalviTec.selectedVideoQuality);
		assertNextOpensTranscode(quality);
	}

	@Test
	public void formatStepShowsTheSourceContainerAndStoresTheCheckedFormat () throws Exception
	{
		FormatActivity format = (FormatActivity) step(R.id.function_activity_format_btn_id);
		assertEquals("mov,mp4,m4a,3gp,3g2,mj2", format.sourceText.getText().toString());
		format.findViewById(R.id.format_activity_mkv_radiobutton_id).performClick();
		assertEquals(105, CalviTec.selectedOutFormat);
		assertNextOpensTranscode(format);
	}

	@Test
	public void videoCodecStepShowsTheSourceCodecAndStoresTheCheckedCodec () throws Exception
	{
		VcodecActivity vcodec = (VcodecActivity) step(R.id.function_activity_vcodec_btn_id);
		assertEquals("h264", vcodec.sourceVcodecTextView.getText().toString());
		// The codec list shown is the one for mp4, compared with its string resource.
		assertEquals(context.getString(R.string.vcodec_activity_mp4_vcodec_list_text_view),
				((TextView) vcodec.findViewById(R.id.vcodec_activity_vcodec_list_text_view_id)).getText().toString());
		vcodec.findViewById(R.id.vcodec_activity_mp4_radiobutton_id).performClick();
		assertEquals(104, CalviTec.selectedVcodec);
		assertNextOpensTranscode(vcodec);
	}

	@Test
	public void audioCodecStepShowsTheSourceCodecAndStoresTheCheckedCodec () throws Exception
	{
		AcodecActivity acodec = (AcodecActivity) step(R.id.function_activity_acodec_btn_id);
		assertEquals("aac", acodec.sourceText.getText().toString());
		acodec.findViewById(R.id.acodec_activity_mp2_radiobutton_id).performClick();
		assertEquals(103, CalviTec.selectedAcodec);
		assertNextOpensTranscode(acodec);
	}

	@Test
	public void codecsThatTheContainerRefusesShowAToastAndStay () throws Exception
	{
		// Both codec steps show this same refusal text.
		String refused = context.getString(R.string.codec_activity_check_vcodec_toast_text);
		VcodecActivity vcodec = (VcodecActivity) step(R.id.function_activity_vcodec_btn_id);
		// Each row is {output format id, video codec id}: format 104 refuses codec 103 but takes
		// 104, and format 102 refuses 102 but takes 101.
		int[][] videoCases = { { 102, 102 }, { 104, 103 }, { 104, 104 }, { 102, 101 } };
		boolean[] videoFits = { false, false, true, true };
		for (int i = 0; i < videoCases.length; i++)
		{
			// Set directly on CalviTec without the radio buttons, so the same open screen checks
			// each pair when Next is clicked.
			CalviTec.selectedOutFormat = videoCases[i][0];
			CalviTec.selectedVcodec = videoCases[i][1];
			assertFits(vcodec, videoFits[i], refused);
		}

		AcodecActivity acodec = (AcodecActivity) step(R.id.function_activity_acodec_btn_id);
		// Each row is {output format id, audio codec id}: format 102 refuses codec 104 but takes
		// 102, and format 104 refuses 102 but takes 101.
		int[][] audioCases = { { 102, 104 }, { 102, 102 }, { 104, 102 }, { 104, 101 } };
		boolean[] audioFits = { false, true, false, true };
		for (int i = 0; i < audioCases.length; i++)
		{
			CalviTec.selectedOutFormat = audioCases[i][0];
			CalviTec.selectedAcodec = audioCases[i][1];
			assertFits(acodec, audioFits[i], refused);
		}
	}

	/** The step screen that the function screen opens with only that box ticked. */
	private static Activity step (int checkBox) throws Exception
	{
		FunctionActivity function = App.wizard();
		// performClick toggles the box through its listener, as a tap would, so its pending flag
		// is set.
		function.findViewById(checkBox).performClick();
		function.nextButton.performClick();
		return App.next(function);
	}

	private static void assertNextOpensTranscode (Activity step) throws Exception
	{
		// Only one box is ticked, so Next goes straight to the transcode screen; Prev then
		// finishes the step.
		button(step, "nextButton").performClick();
		assertTrue(App.next(step) instanceof TranscodeActivity);
		button(step, "prevButton").performClick();
		assertTrue(step.isFinishing());
	}

	private static void assertFits (Activity step, boolean fits, String refused) throws Exception
	{
		// Reset so that a toast from an earlier case cannot count.
		ShadowToast.reset();
		button(step, "nextButton").performClick();
		// A fitting pair starts the next screen and shows no toast; a refused pair starts nothing
		// and shows the refusal text.
		assertEquals(fits, shadowOf(step).getNextStartedActivity() != null);
		assertEquals(fits ? null : refused, ShadowToast.getTextOfLatestToast());
	}

	/** The screen's own Next or Prev button. */
	private static Button button (Activity screen, String field) throws Exception
	{
		// Reads the public field of that exact name by reflection; getField throws
		// NoSuchFieldException when the screen has no such public field.
		return (Button) screen.getClass().getField(field).get(screen);
	}
}
