/*
 * Runs the audio codec step of the conversion flow, reading and writing its choices in static
 * CalviTec fields. onCreate shows the source audio codec and the codecs allowed for the chosen
 * container, and preselects a radio button from selectedAcodec. It then attaches listeners to the
 * radio group and to the back, more, previous and next controls. proceed turns the codec and
 * container codes into names and checks that the pair is compatible. It then either opens
 * TranscodeActivity or shows a short toast.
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

import app.ui.handlers.AcodecBackClickListener;
import app.ui.handlers.AcodecFinishReceiver;
import app.ui.handlers.AcodecMoreClickListener;
import app.ui.handlers.AcodecNextClickListener;
import app.ui.handlers.AcodecPrevClickListener;
import app.ui.handlers.AcodecRadioListener;

import app.util.ActivityLauncher;

import cn.calvitec.mediaiolite.R;
import cn.calvitec.mediaiolite.util.MyRadioGroup;

public class AcodecActivity extends Activity
{
	public CalviTec calviTec;
	public ImageView backImage;
	public ImageView moreImage;
	public Button prevButton;
	public Button nextButton;
	public TextView sourceText;
	public BroadcastReceiver finishReceiver = new AcodecFinishReceiver(this);

	/**
	 * Example: container 102 (flv) with codec 103 (mp2) leaves rc false, so a toast appears and no
	 * screen opens. Container 104 (3gp) accepts only 101 (aac). mp4, ts, mkv and any other name
	 * accept every codec, even a null one from an unknown codec code.
	 */
	public static void proceed (AcodecActivity context)
	{
		String acodec = null;
		String outFormat = null;
		// audio codec codes: 101 aac, 102 mp3, 103 mp2, 104 ogg
		switch (CalviTec.selectedAcodec)
		{
			case 101:
				acodec = "aac";
				break;
			case 102:
				acodec = "mp3";
				break;
			case 103:
				acodec = "mp2";
				break;
			case 104:
				acodec = "ogg";
				break;
			default:
				break;
		}
		// container codes: 101 mp4, 102 flv, 103 ts, 104 3gp, 105 mkv
		switch (CalviTec.selectedOutFormat)
		{
			case 101:
				outFormat = "mp4";
				break;
			case 102:
				outFormat = "flv";
				break;
			case 103:
				outFormat = "ts";
				break;
			case 104:
				outFormat = "3gp";
				break;
			case 105:
				outFormat = "mkv";
				break;
			default:
				// An unknown container code falls back to CalviTec.sourceFormat. A String switch
				// throws NullPointerException if that value is null.
				outFormat = CalviTec.sourceFormat;
				break;
		}
		// only flv and 3gp restrict the audio codec
		boolean rc = false;
		switch (outFormat)
		{
			case "mp4":
				rc = true;
				break;
			case "flv":
				if ("aac".equals(acodec) || "mp3".equals(acodec))
				{
					rc = true;
				}
				break;
			case "ts":
				rc = true;
				break;

			case "3gp":
				if ("aac".equals(acodec))
				{
					rc = true;
				}
				break;
			case "mkv":
				rc = true;
				break;
			// A source format that matches none of the five names ends here and is accepted.
			default:
				rc = true;
				break;
		}
		if (rc)
		{
			context.startTranscode();
		}
		else
		{
			Toast t = Toast.makeText(context.getApplicationContext(), R.string.codec_activity_check_vcodec_toast_text, Toast.LENGTH_SHORT);
			t.show();
		}
	}

	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.registerReceiver(this.finishReceiver, new IntentFilter("cn.calvitec.mediaiolite.finish.activity"));
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.activity_acodec);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.acodec_activity_title_bar);

		// Stores the shared instance so the handler classes can reach it through getCalviTec.
		this.calviTec = CalviTec.instance;

		this.sourceText = this.findViewById(R.id.acodec_activity_source_acodec_text_view_id);
		this.sourceText.setText(CalviTec.sourceAudioCodec);

		TextView acodecList = this.findViewById(R.id.acodec_activity_acodec_list_text_view_id);
		String acodecListTv = null;
		// An unknown container code leaves acodecListTv null, so the list text is set to null.
		switch (CalviTec.selectedOutFormat)
		{
			case 101:
				acodecListTv = this.getString(R.string.acodec_activity_mp4_acodec_list_text_view);
				break;
			case 102:
				acodecListTv = this.getString(R.string.acodec_activity_flv_acodec_list_text_view);
				break;
			case 103:
				acodecListTv = this.getString(R.string.acodec_activity_ts_acodec_list_text_view);
				break;

			case 104:
				acodecListTv = this.getString(R.string.acodec_activity_3gp_acodec_list_text_view);
				break;
			case 105:
				acodecListTv = this.getString(R.string.acodec_activity_mkv_acodec_list_text_view);
				break;
			default:
				break;
		}
		acodecList.setText(acodecListTv);

		MyRadioGroup radioGroup = this.findViewById(R.id.acodec_activity_radiogroup_id);
		// Codes 101 to 104 map to aac, mp3, mp2 and ogg in that order.
		RadioButton aac = this.findViewById(R.id.acodec_activity_aac_radiobutton_id);
		RadioButton mp3 = this.findViewById(R.id.acodec_activity_mp3_radiobutton_id);
		RadioButton mp2 = this.findViewById(R.id.acodec_activity_mp2_radiobutton_id);
		RadioButton ogg = this.findViewById(R.id.acodec_activity_ogg_radiobutton_id);
		switch (CalviTec.selectedAcodec)
		{
			case 101:
				radioGroup.check(aac.getId());
				break;
			case 102:
				radioGroup.check(mp3.getId());
				break;
			case 103:
				radioGroup.check(mp2.getId());
				break;
			case 104:
				radioGroup.check(ogg.getId());
				break;
			// An unknown code selects aac and writes 101 back, so proceed later maps it to "aac"
			// rather than null.
			default:
				radioGroup.check(aac.getId());
				CalviTec.selectedAcodec = 101;
				break;
		}
		radioGroup.setOnCheckedChangeListener(new AcodecRadioListener(this, aac, mp3, mp2, ogg));

		backImage = findViewById(R.id.acodec_activity_back_image_view);
		moreImage = findViewById(R.id.acodec_activity_more_image_view);
		prevButton = this.findViewById(R.id.acodec_activity_prev_btn_id);
		nextButton = this.findViewById(R.id.acodec_activity_next_btn_id);
		backImage.setOnClickListener(new AcodecBackClickListener(this));
		moreImage.setOnClickListener(new AcodecMoreClickListener(this));
		prevButton.setOnClickListener(new AcodecPrevClickListener(this));
		nextButton.setOnClickListener(new AcodecNextClickListener(this));
	}

	/**
	 * Opens the transcode screen with ACTION_MAIN through the shared launcher helper.
	 */
	public final void startTranscode ()
	{
		ActivityLauncher.launch(this, TranscodeActivity.class, Intent.ACTION_MAIN);
	}

	@Override
	public void onDestroy ()
	{
		super.onDestroy();
		this.unregisterReceiver(this.finishReceiver);
	}

	/**
	 * Static accessors used by the handler classes, which hold only a reference to this activity.
	 */
	public static CalviTec getCalviTec (AcodecActivity instance)
	{
		return instance.calviTec;
	}

	public static ImageView getMoreImage (AcodecActivity instance)
	{
		return instance.moreImage;
	}
}
