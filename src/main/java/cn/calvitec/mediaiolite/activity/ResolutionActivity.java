/*
 * Lets the user pick an output resolution as one step of the conversion wizard. onCreate restores
 * the radio check from CalviTec.selectedResolutionId. For the screen-fraction choices it also
 * recomputes and stores a size through showResolution. Only after that does it attach
 * ResolutionCheckedListener, so later changes go through that listener. The click handlers and the
 * finish receiver are built around this activity and reach its views and actions through the
 * static pass-throughs at the end. openNextActivity moves on to the first wizard step still
 * flagged pending in CalviTec.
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

import app.util.ActivityLauncher;
import app.ui.handlers.ResolutionBackClickListener;
import app.ui.handlers.ResolutionCheckedListener;
import app.ui.handlers.ResolutionFinishReceiver;
import app.ui.handlers.ResolutionMoreClickListener;
import app.ui.handlers.ResolutionNextClickListener;
import app.ui.handlers.ResolutionPrevClickListener;

import cn.calvitec.mediaiolite.R;
import cn.calvitec.mediaiolite.util.MyRadioGroup;

/**
 * Wizard step for picking the output resolution. The choice lives in CalviTec's static fields, not
 * in this activity.
 */
public class ResolutionActivity extends Activity {

	/**
	 * Set in onCreate from the title bar and footer layouts; each gets a listener that holds this
	 * activity.
	 */
	public ImageView backImageView;
	public ImageView moreImageView;
	public Button prevButton;
	public Button nextButton;
	
	/**
	 * Checked-change events from this group go to ResolutionCheckedListener, which is attached
	 * only at the end of onCreate.
	 */
	public MyRadioGroup resolutionGroup;
	public RadioButton sourceRadioButton;
	public RadioButton r320x240Button;
	public RadioButton r640x480Button;
	public RadioButton r800x480Button;
	public RadioButton r1024x768Button;
	public RadioButton r1280x720Button;
	public RadioButton r1366x768Button;
	public RadioButton r1920x1080Button;
	public RadioButton r2x3Button;
	public RadioButton r1x2Button;
	public RadioButton r1x3Button;
	public RadioButton r1x4Button;
	
	public TextView selectResolutionText;
	public TextView sourceResolutionText;
	
	/**
	 * Rounds both sides down to even numbers, so 1081x721 becomes 1080x720. This also writes
	 * CalviTec.outputWidth/outputHeight, so calling it changes the stored size as well as the
	 * label.
	 */
	public final void showResolution(int outWidth, int outHeight) {
		outWidth = outWidth / 2 * 2;
		outHeight = outHeight / 2 * 2;
		CalviTec.outputWidth = outWidth;
		CalviTec.outputHeight = outHeight;
        String resolution = this.getString(R.string.resolution_activity_select_resolution_text) + " (" +
        		outWidth + "x" + outHeight + ")";
        selectResolutionText.setText(resolution);
	}
	
	/**
	 * Built with this activity when the object is constructed, registered in onCreate for the
	 * finish action and unregistered in onDestroy.
	 */
	public BroadcastReceiver finishReceiver = new ResolutionFinishReceiver(this);

	@Override
	public void onDestroy() {
        super.onDestroy();

        // Must stay paired with the registerReceiver call in onCreate; Android throws when a
        // receiver that was never registered is unregistered.
        unregisterReceiver(finishReceiver);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerReceiver(finishReceiver, new IntentFilter("cn.calvitec.mediaiolite.finish.activity"));
        // Window features must be requested before setContentView, and the custom title layout can
        // only be set after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_resolution);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.resolution_activity_title_bar);

        // Passed to the checked listener together with this activity.
        CalviTec calviTec = CalviTec.instance;
        sourceResolutionText = findViewById(R.id.resolution_activity_source_resolution_text_view_id);
        // Shows the source size text stored in CalviTec.
        sourceResolutionText.setText(CalviTec.sourceResolution);
        selectResolutionText = findViewById(R.id.resolution_activity_select_resolution_text_view_id);
        TextView bubbleTipText = findViewById(R.id.resolution_activity_select_resolution_note_text_view_id);
        bubbleTipText.setText(this.getString(R.string.resolution_activity_recommend_size_note_text));

        backImageView = findViewById(R.id.resolution_activity_back_image_view);
        moreImageView = findViewById(R.id.resolution_activity_more_image_view);
        prevButton = findViewById(R.id.resolution_activity_prev_btn_id);
        nextButton = findViewById(R.id.resolution_activity_next_btn_id);
        
        backImageView.setOnClickListener(new ResolutionBackClickListener(this));
        moreImageView.setOnClickListener(new ResolutionMoreClickListener(this));
        prevButton.setOnClickListener(new ResolutionPrevClickListener(this));
        nextButton.setOnClickListener(new ResolutionNextClickListener(this));
        
        resolutionGroup = findViewById(R.id.resolution_activity_radiogroup_id);
        sourceRadioButton = findViewById(R.id.resolution_activity_source_radiobutton_id);
        r320x240Button = findViewById(R.id.resolution_activity_320x240_radiobutton_id);
        r640x480Button = findViewById(R.id.resolution_activity_640x480_radiobutton_id);
        r800x480Button = findViewById(R.id.resolution_activity_800x480_radiobutton_id);
        r1024x768Button = findViewById(R.id.resolution_activity_1024x768_radiobutton_id);
        r1280x720Button = findViewById(R.id.resolution_activity_1280x720_radiobutton_id);
        r1366x768Button = findViewById(R.id.resolution_activity_1366x768_radiobutton_id);
        r1920x1080Button = findViewById(R.id.resolution_activity_1920x1080_radiobutton_id);
        r2x3Button = findViewById(R.id.resolution_activity_2_3_radiobutton_id);
        r1x2Button = findViewById(R.id.resolution_activity_1_2_radiobutton_id);
        r1x3Button = findViewById(R.id.resolution_activity_1_3_radiobutton_id);
        r1x4Button = findViewById(R.id.resolution_activity_1_4_radiobutton_id);

        // setting the default state
        int resId = CalviTec.selectedResolutionId;
        
        // Ids 100 to 111 map in order to the radio buttons. Only the screen-fraction ids (108 to
        // 111) recompute and store a size here. The fixed sizes leave
        // CalviTec.outputWidth/outputHeight as they were.
        if (resId == 100) {
        	resolutionGroup.check(sourceRadioButton.getId());
        } else if (resId == 101) {
        	resolutionGroup.check(r320x240Button.getId());
        } else if (resId == 102) {
        	resolutionGroup.check(r640x480Button.getId());
        } else if (resId == 103) {
        	resolutionGroup.check(r800x480Button.getId());
        } else if (resId == 104) {
        	resolutionGroup.check(r1024x768Button.getId());
        } else if (resId == 105) {
        	resolutionGroup.check(r1280x720Button.getId());
        } else if (resId == 106) {
        	resolutionGroup.check(r1366x768Button.getId());
        } else if (resId == 107) {
        	resolutionGroup.check(r1920x1080Button.getId());
        } else if (resId == 108) {
        	resolutionGroup.check(r2x3Button.getId());
        	// A 1080x1920 screen gives 720x1280 here, which is already even.
        	int width = 2 * CalviTec.screenWidth / 3;
        	int height = 2 * CalviTec.screenHeight/ 3;
        	showResolution(width, height);
        } else if (resId == 109) {
        	resolutionGroup.check(r1x2Button.getId());
        	// A 1080x1920 screen halves to 540x960.
        	int width = CalviTec.screenWidth / 2;
        	int height = CalviTec.screenHeight / 2;
        	showResolution(width, height);
        } else if (resId == 110) {
        	resolutionGroup.check(r1x3Button.getId());
        	// A 1080x1920 screen gives 360x640; a 1366-wide screen gives 455, which showResolution
        	// rounds down to 454.
        	int width = CalviTec.screenWidth / 3;
        	int height = CalviTec.screenHeight / 3;
        	showResolution(width, height);
        } else if (resId == 111) {
        	resolutionGroup.check(r1x4Button.getId());
        	// A 1080x1920 screen gives 270x480.
        	int width = CalviTec.screenWidth / 4;
        	int height = CalviTec.screenHeight / 4;
        	showResolution(width, height);
        } else {
        	// default source resolution
        	resolutionGroup.check(sourceRadioButton.getId());
        	// Unknown ids fall back to the source option and are stored as 100, so later steps see
        	// a known id; the stored output size is left unchanged.
        	CalviTec.selectedResolutionId= 100;
        }
        // Attached after the restoring check() calls, so restoring the saved choice does not fire
        // the listener.
        resolutionGroup.setOnCheckedChangeListener(new ResolutionCheckedListener(this, calviTec));
	}

	/**
	 * Opens the first step still pending, in the order video quality, format, video codec, audio
	 * codec, transcode. For example, with only formatPending and acodecPending set it opens
	 * FormatActivity. With nothing pending it still opens TranscodeActivity.
	 */
	public final void openNextActivity() {
		if (CalviTec.videoQualityPending) {
			ActivityLauncher.launch(this, VideoQualityActivity.class, Intent.ACTION_MAIN);
		} else if (CalviTec.formatPending) {
			ActivityLauncher.launch(this, FormatActivity.class, Intent.ACTION_MAIN);
		} else if (CalviTec.vcodecPending) {
			ActivityLauncher.launch(this, VcodecActivity.class, Intent.ACTION_MAIN);
		} else if (CalviTec.acodecPending) {
			ActivityLauncher.launch(this, AcodecActivity.class, Intent.ACTION_MAIN);
		} else if (CalviTec.transcodePending) {
			ActivityLauncher.launch(this, TranscodeActivity.class, Intent.ACTION_MAIN);
		} else {
			ActivityLauncher.launch(this, TranscodeActivity.class, Intent.ACTION_MAIN);
		}
	}

	/**
	 * The static pass-throughs from here down take the activity as _this and either return one of
	 * its views or forward to its instance method.
	 */
	public static ImageView getMoreImageView(ResolutionActivity _this) {
		return _this.moreImageView;
	}

	/**
	 * Goes through showResolution, so it also overwrites CalviTec.outputWidth/outputHeight.
	 */
	public static void showResolutionOf(ResolutionActivity _this, int width, int height) {
		_this.showResolution(width, height);
	}


	public static void triggerNextActivity(ResolutionActivity _this) {
		_this.openNextActivity();
	}


	public static RadioButton getR1920x1080Button(ResolutionActivity _this) {
		return _this.r1920x1080Button;
	}


	public static RadioButton getR2x3Button(ResolutionActivity _this) {
		return _this.r2x3Button;
	}


	public static RadioButton getR1x2Button(ResolutionActivity _this) {
		return _this.r1x2Button;
	}


	public static RadioButton getR1x3Button(ResolutionActivity _this) {
		return _this.r1x3Button;
	}


	public static RadioButton getR1x4Button(ResolutionActivity _this) {
		return _this.r1x4Button;
	}


	public static RadioButton getSourceRadioButton(ResolutionActivity _this) {
		return _this.sourceRadioButton;
	}


	public static TextView getSelectResolutionText(ResolutionActivity _this) {
		return _this.selectResolutionText;
	}


	public static RadioButton getR320x240Button(ResolutionActivity _this) {
		return _this.r320x240Button;
	}


	public static RadioButton getR640x480Button(ResolutionActivity _this) {
		return _this.r640x480Button;
	}


	public static RadioButton getR800x480Button(ResolutionActivity _this) {
		return _this.r800x480Button;
	}


	public static RadioButton getR1024x768Button(ResolutionActivity _this) {
		return _this.r1024x768Button;
	}


	public static RadioButton getR1280x720Button(ResolutionActivity _this) {
		return _this.r1280x720Button;
	}


	public static RadioButton getR1366x768Button(ResolutionActivity _this) {
		return _this.r1366x768Button;
	}
}
