/*
 * Lets the user pick a video codec for the chosen output container, and checks the pair before
 * moving on. All selections live in static CalviTec fields. onCreate reads selectedOutFormat to
 * choose the codec list text and reads selectedVcodec to preselect a radio button, writing 101
 * back when the stored code is unknown. The radio listener and the four click listeners each
 * receive this activity, and the static helpers give them its fields and the proceedFromVcodec
 * check. The finish receiver is registered in onCreate and unregistered in onDestroy.
 */
package cn.calvitec.mediaiolite.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import app.media.lite.handlers.VcodecBackClickListener;
import app.media.lite.handlers.VcodecMoreClickListener;
import app.ui.handlers.VcodecNextClickListener;
import app.ui.handlers.VcodecPrevClickListener;
import app.media.lite.handlers.VcodecRadioListener;
import app.media.lite.handlers.VcodecReceiver;

import cn.calvitec.mediaiolite.R;
import cn.calvitec.mediaiolite.util.MyRadioGroup;

import app.util.ActivityLauncher;

/**
 * Screen for choosing the output video codec. It reads and writes the shared selection kept in
 * static CalviTec fields.
 */
public class VcodecActivity extends Activity {

  /**
   * Copied from CalviTec.instance in onCreate, so it is null until onCreate runs.
   */
  public CalviTec calviTec;
  public ImageView backImageView;
  public ImageView moreImageView;
  public TextView sourceVcodecTextView;
  public Button prevButton;
  public Button nextButton;
  /**
   * Built with this activity when the object is constructed, but it only receives broadcasts
   * between the registration in onCreate and the unregistration in onDestroy; those two calls must
   * stay paired.
   */
  public BroadcastReceiver finishReceiver = new VcodecReceiver(this);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Listens only for the action string given here, and is registered before any view setup.
    registerReceiver(finishReceiver, new IntentFilter("cn.calvitec.mediaiolite.finish.activity"));


    // requestWindowFeature must come before setContentView, which the framework enforces with an
    // exception; the custom title layout is applied only after the content is set.
    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    setContentView(R.layout.activity_vcodec);
    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.vcodec_activity_title_bar);

    calviTec = CalviTec.instance;

    sourceVcodecTextView = findViewById(R.id.vcodec_activity_source_vcodec_text_view_id);
    sourceVcodecTextView.setText(CalviTec.sourceVideoCodec);

    TextView vcodecListTextView = findViewById(R.id.vcodec_activity_vcodec_list_text_view_id);
    String vcodecText = null;

    // Codes 101 to 105 are the same containers that proceedFromVcodec maps to mp4, flv, ts, 3gp
    // and mkv; any other code leaves vcodecText null.
    if (CalviTec.selectedOutFormat == 101) {
      vcodecText = getString(R.string.vcodec_activity_mp4_vcodec_list_text_view);
    } else if (CalviTec.selectedOutFormat == 102) {
      vcodecText = getString(R.string.vcodec_activity_flv_vcodec_list_text_view);
    } else if (CalviTec.selectedOutFormat == 103) {
      vcodecText = getString(R.string.vcodec_activity_ts_vcodec_list_text_view);
    } else if (CalviTec.selectedOutFormat == 104) {
      vcodecText = getString(R.string.vcodec_activity_3gp_vcodec_list_text_view);
    } else if (CalviTec.selectedOutFormat == 105) {
      vcodecText = getString(R.string.vcodec_activity_mkv_vcodec_list_text_view);
    }

    vcodecListTextView.setText(vcodecText);

    MyRadioGroup vcodecRadioGroup = findViewById(R.id.vcodec_activity_radiogroup_id);

    RadioButton h264Radio = findViewById(R.id.vcodec_activity_h264_radiobutton_id);
    RadioButton hevcRadio = findViewById(R.id.vcodec_activity_hevc_radiobutton_id);
    RadioButton mpeg2Radio = findViewById(R.id.vcodec_activity_mp2_radiobutton_id);
    RadioButton mpeg4Radio = findViewById(R.id.vcodec_activity_mp4_radiobutton_id);

    // The stored code picks the checked button, in the same 101 to 104 order that
    // proceedFromVcodec maps to h264, hevc, mpeg2 and mpeg4.
    if (CalviTec.selectedVcodec == 101)
      vcodecRadioGroup.check(h264Radio.getId());
    else if (CalviTec.selectedVcodec == 102)
      vcodecRadioGroup.check(hevcRadio.getId());
    else if (CalviTec.selectedVcodec == 103)
      vcodecRadioGroup.check(mpeg2Radio.getId());
    else if (CalviTec.selectedVcodec == 104)
      vcodecRadioGroup.check(mpeg4Radio.getId());
    else {
      // Any other code falls back to h264 and is written back, so proceedFromVcodec later sees 101
      // rather than an unmapped value.
      vcodecRadioGroup.check(h264Radio.getId());
      CalviTec.selectedVcodec = 101;
    }

    // The listener is attached after the initial check, so preselecting a button above does not go
    // through it.
    vcodecRadioGroup.setOnCheckedChangeListener(
        new VcodecRadioListener(
            this, // instance of VcodecActivity
            h264Radio,
            hevcRadio,
            mpeg2Radio,
            mpeg4Radio
        )
    );

    backImageView = findViewById(R.id.vcodec_activity_back_image_view);
    moreImageView = findViewById(R.id.vcodec_activity_more_image_view);
    prevButton = findViewById(R.id.vcodec_activity_prev_btn_id);
    nextButton = findViewById(R.id.vcodec_activity_next_btn_id);

    backImageView.setOnClickListener(
        new VcodecBackClickListener(this)
    );

    moreImageView.setOnClickListener(
        new VcodecMoreClickListener(this)
    );

    prevButton.setOnClickListener(
        new VcodecPrevClickListener(this)
    );

    nextButton.setOnClickListener(
        new VcodecNextClickListener(this)
    );
  }


  /**
   * Static accessors let the handler classes reach fields set in onCreate; both return null before
   * onCreate runs.
   */
  public static CalviTec getCalviTec(VcodecActivity activity) {
    return activity.calviTec;
  }

  public static ImageView getMoreImageView(VcodecActivity activity) {
    return activity.moreImageView;
  }


  /**
   * Translates the two stored codes to names and refuses pairs the container cannot hold. Example:
   * selectedOutFormat 104 gives "3gp" and selectedVcodec 102 gives "hevc", which is neither h264
   * nor mpeg4, so done becomes false and only the toast is shown; with selectedVcodec 104
   * ("mpeg4") the same container passes.
   */
  public static void proceedFromVcodec(VcodecActivity activity) {
    String desiredVcodec = null;

    // A code outside 101 to 104 leaves desiredVcodec null, which fails both the flv and the 3gp
    // checks but passes every other container.
    if (CalviTec.selectedVcodec == 101) {
      desiredVcodec = "h264";
    } else if (CalviTec.selectedVcodec == 102) {
      desiredVcodec = "hevc";
    } else if (CalviTec.selectedVcodec == 103) {
      desiredVcodec = "mpeg2";
    } else if (CalviTec.selectedVcodec == 104) {
      desiredVcodec = "mpeg4";
    }

    String desiredFormat = null;

    if (CalviTec.selectedOutFormat == 101) {
      desiredFormat = "mp4";
    } else if (CalviTec.selectedOutFormat == 102) {
      desiredFormat = "flv";
    } else if (CalviTec.selectedOutFormat == 103) {
      desiredFormat = "ts";
    } else if (CalviTec.selectedOutFormat == 104) {
      desiredFormat = "3gp";
    } else if (CalviTec.selectedOutFormat == 105) {
      desiredFormat = "mkv";
    } else {
      // For an unknown format code the format becomes sourceFormat. The switch below then applies no
      // restriction unless that value equals "flv" or "3gp".
      desiredFormat = CalviTec.sourceFormat;
    }

    boolean done = true;

    // flv only accepts h264, 3gp only h264 or mpeg4; other containers accept any codec
    switch (desiredFormat) {
      case "flv":
        if (!"h264".equals(desiredVcodec))
          done = false;
        break;
      case "3gp":
        if (!"h264".equals(desiredVcodec)
            && !"mpeg4".equals(desiredVcodec))
          done = false;
        break;
    }


    // On success the audio codec screen comes next if CalviTec.acodecPending is set, otherwise the
    // transcode screen opens directly; on failure no screen is launched and the user stays here.
    if (done) {
      if (CalviTec.acodecPending) {
        ActivityLauncher.launch(activity, AcodecActivity.class, Intent.ACTION_MAIN);
      } else {
        activity.openTranscodeActivity();
      }
    } else {
      Toast.makeText(activity.getApplicationContext(),
          R.string.codec_activity_check_vcodec_toast_text,
          Toast.LENGTH_SHORT).show();
    }
  }

  public final void openTranscodeActivity() {
    ActivityLauncher.launch(this, TranscodeActivity.class, Intent.ACTION_MAIN);
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    // Releases the receiver registered in onCreate, so the destroyed activity does not stay
    // registered for broadcasts.
    unregisterReceiver(finishReceiver);
  }

}
