/*
 * Lets the user pick low, medium or high video quality, then routes to the next unfinished setup
 * screen. onCreate preselects a button from CalviTec.selectedVideoQuality, defaulting to high, and
 * hands the radio group and four click views to listener objects that each get this activity.
 * proceedToNextActivity walks the static pending flags in a fixed order, and continueToNext
 * exposes it statically to those listeners. The finish receiver is registered in onCreate and
 * released in onDestroy.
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

import app.ui.handlers.VideoQualityBackClickListener;
import app.ui.handlers.VideoQualityMoreClickListener;
import app.ui.handlers.VideoQualityNextClickListener;
import app.ui.handlers.VideoQualityPrevClickListener;
import app.ui.handlers.VideoQualityRadioListener;
import app.ui.handlers.VideoQualityReceiver;

import cn.calvitec.mediaiolite.R;
import cn.calvitec.mediaiolite.util.MyRadioGroup;

import app.util.ActivityLauncher;

/**
 * Screen for choosing video quality, stored in CalviTec.selectedVideoQuality as 101 low, 102 medium or 103 high.
 */
public class VideoQualityActivity extends Activity {

  public CalviTec calviTec;
  public ImageView backImageView;
  public ImageView moreImageView;
  public Button prevButton;
  public Button nextButton;
  /**
   * Created with this activity at construction; it must be registered in onCreate before onDestroy
   * can unregister it.
   */
  public BroadcastReceiver finishReceiver = new VideoQualityReceiver(this);



  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    registerReceiver(finishReceiver, new IntentFilter("cn.calvitec.mediaiolite.finish.activity"));

    // Must run before setContentView; the custom title layout is installed after the content is
    // set.
    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    setContentView(R.layout.activity_quality);
    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.video_quality_activity_title_bar);

    calviTec = CalviTec.instance;

    MyRadioGroup qualityRadioGroup = findViewById(R.id.video_quality_activity_quality_radiogroup_id);
    RadioButton lowRadio = findViewById(R.id.video_quality_activity_low_radiobutton_id);
    RadioButton mediumRadio = findViewById(R.id.video_quality_activity_medium_radiobutton_id);
    RadioButton highRadio = findViewById(R.id.video_quality_activity_high_radiobutton_id);

    // Codes outside 101 to 103 fall back to high quality, and 103 is stored so later screens read
    // a valid value.
    if (CalviTec.selectedVideoQuality == 101)
      qualityRadioGroup.check(lowRadio.getId());
    else if (CalviTec.selectedVideoQuality == 102)
      qualityRadioGroup.check(mediumRadio.getId());
    else if (CalviTec.selectedVideoQuality == 103)
      qualityRadioGroup.check(highRadio.getId());
    else {
      qualityRadioGroup.check(highRadio.getId());
      CalviTec.selectedVideoQuality = 103;
    }

    // Set after the initial check, so preselecting a button does not reach the listener.
    qualityRadioGroup.setOnCheckedChangeListener(new VideoQualityRadioListener(
            this,
            lowRadio,
            mediumRadio,
            highRadio
    ));

    backImageView = findViewById(R.id.video_quality_activity_back_image_view);
    moreImageView = findViewById(R.id.video_quality_activity_more_image_view);
    prevButton = findViewById(R.id.video_quality_activity_prev_btn_id);
    nextButton = findViewById(R.id.video_quality_activity_next_btn_id);

    backImageView.setOnClickListener(new VideoQualityBackClickListener(this));
    moreImageView.setOnClickListener(new VideoQualityMoreClickListener(this));
    prevButton.setOnClickListener(new VideoQualityPrevClickListener(this));
    nextButton.setOnClickListener(new VideoQualityNextClickListener(this));
  }


  /**
   * Accessors for the handler classes; both fields are null until onCreate runs.
   */
  public static CalviTec getCalviTec(VideoQualityActivity activity) {
    return activity.calviTec;
  }

  public static ImageView getMoreImageView(VideoQualityActivity activity) {
    return activity.moreImageView;
  }

  public static void continueToNext(VideoQualityActivity activity) {
    activity.proceedToNextActivity();
  }


  /**
   * Screens are chosen in a fixed priority: format, then video codec, then audio codec, then
   * transcode. Example: with formatPending false and vcodecPending true, VcodecActivity opens even
   * if acodecPending is also true; VcodecActivity then goes on to AcodecActivity when
   * acodecPending is set.
   */
  public final void proceedToNextActivity() {
    if (CalviTec.formatPending) {
      ActivityLauncher.launch(this, FormatActivity.class, Intent.ACTION_MAIN);
    } else if (CalviTec.vcodecPending) {
      ActivityLauncher.launch(this, VcodecActivity.class, Intent.ACTION_MAIN);
    } else if (CalviTec.acodecPending) {
      ActivityLauncher.launch(this, AcodecActivity.class, Intent.ACTION_MAIN);
    } else {
      ActivityLauncher.launch(this, TranscodeActivity.class, Intent.ACTION_MAIN);
    }
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    unregisterReceiver(finishReceiver);
  }

}
