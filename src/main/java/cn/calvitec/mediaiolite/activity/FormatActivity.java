/*
 * Runs the output container step of the conversion flow, reading and writing its choices in static
 * CalviTec fields. onCreate shows the source format, preselects a radio button from
 * selectedOutFormat and attaches listeners to the radio group and to the back, more, previous and
 * next controls. openNextActivity then picks the following screen from two pending flags. A
 * receiver for the finish broadcast is registered in onCreate and removed in onDestroy.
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

import app.ui.handlers.FormatActivityReceiver;
import app.ui.handlers.FormatBackClickListener;
import app.ui.handlers.FormatMoreClickListener;
import app.ui.handlers.FormatNextClickListener;
import app.ui.handlers.FormatPrevClickListener;
import app.ui.handlers.FormatRadioListener;

import app.util.ActivityLauncher;

import cn.calvitec.mediaiolite.R;
import cn.calvitec.mediaiolite.util.MyRadioGroup;

public class FormatActivity extends Activity
{
	public CalviTec calviTec;
	public ImageView backImage;
	public ImageView moreImage;
	public Button prevButton;
	public Button nextButton;
	public TextView sourceText;
	public BroadcastReceiver finishReceiver = new FormatActivityReceiver(this);

	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.registerReceiver(this.finishReceiver, new IntentFilter("cn.calvitec.mediaiolite.finish.activity"));
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.activity_format);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.format_activity_title_bar);
		this.calviTec = CalviTec.instance;
		this.sourceText = this.findViewById(R.id.format_activity_source_container_text_view_id);
		this.sourceText.setText(CalviTec.sourceFormat);

		MyRadioGroup radioGroup = this.findViewById(R.id.format_activity_radiogroup_id);

		RadioButton mp4 = this.findViewById(R.id.format_activity_mp4_radiobutton_id);
		RadioButton flv = this.findViewById(R.id.format_activity_flv_radiobutton_id);
		RadioButton ts = this.findViewById(R.id.format_activity_ts_radiobutton_id);
		RadioButton gpp = this.findViewById(R.id.format_activity_3gp_radiobutton_id);
		RadioButton mkv = this.findViewById(R.id.format_activity_mkv_radiobutton_id);

		// container codes: 101 mp4, 102 flv, 103 ts, 104 3gp, 105 mkv
		switch (CalviTec.selectedOutFormat)
		{
			case 101:
				radioGroup.check(mp4.getId());
				break;
			case 102:
				radioGroup.check(flv.getId());
				break;
			case 103:
				radioGroup.check(ts.getId());
				break;
			case 104:
				radioGroup.check(gpp.getId());
				break;
			case 105:
				radioGroup.check(mkv.getId());
				break;
			// An unknown code selects mp4 and writes 101 back, so later screens see a known
			// container.
			default:
				radioGroup.check(mp4.getId());
				CalviTec.selectedOutFormat = 101;
				break;
		}
		radioGroup.setOnCheckedChangeListener(new FormatRadioListener(this, mp4, flv, ts, gpp, mkv));

		backImage = findViewById(R.id.format_activity_back_image_view);
		moreImage = findViewById(R.id.format_activity_more_image_view);
		prevButton = this.findViewById(R.id.format_activity_prev_btn_id);
		nextButton = this.findViewById(R.id.format_activity_next_btn_id);
		backImage.setOnClickListener(new FormatBackClickListener(this));
		moreImage.setOnClickListener(new FormatMoreClickListener(this));
		prevButton.setOnClickListener(new FormatPrevClickListener(this));
		nextButton.setOnClickListener(new FormatNextClickListener(this));
	}

	/**
	 * The video codec screen comes first when vcodecPending is set. Otherwise the audio codec
	 * screen opens when acodecPending is set, and the transcode screen opens when neither is set.
	 * Example: vcodecPending false and acodecPending true opens AcodecActivity.
	 */
	public final void openNextActivity ()
	{
		if (CalviTec.vcodecPending == true)
		{
			ActivityLauncher.launch(this, VcodecActivity.class, Intent.ACTION_MAIN);
		}
		else if (CalviTec.acodecPending == true)
		{
			ActivityLauncher.launch(this, AcodecActivity.class, Intent.ACTION_MAIN);
		}
		else
		{
			ActivityLauncher.launch(this, TranscodeActivity.class, Intent.ACTION_MAIN);
		}
	}

	@Override
	public void onDestroy ()
	{
		super.onDestroy();
		this.unregisterReceiver(this.finishReceiver);
	}

	/**
	 * Static entry point for handler classes that hold only a reference to this activity.
	 */
	public static void proceed (FormatActivity instance)
	{
		instance.openNextActivity();
	}

	/**
	 * Static accessors for the handler classes to reach the shared CalviTec and the more image.
	 */
	public static CalviTec getCalviTec (FormatActivity instance)
	{
		return instance.calviTec;
	}

	public static ImageView getMoreImage (FormatActivity instance)
	{
		return instance.moreImage;
	}

}
