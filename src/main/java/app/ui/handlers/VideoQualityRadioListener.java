/*
 * Hands the low, medium and high buttons to CodeRadioListener in that order, and writes each code
 * given to store into the static CalviTec.selectedVideoQuality.
 */
package app.ui.handlers;

import android.widget.RadioButton;

import cn.calvitec.mediaiolite.activity.CalviTec;
import cn.calvitec.mediaiolite.activity.VideoQualityActivity;

/**
 * Video quality: 101 low, 102 medium, 103 high.
 */
public class VideoQualityRadioListener extends CodeRadioListener
{
	public VideoQualityRadioListener (VideoQualityActivity activity, RadioButton low, RadioButton medium, RadioButton high)
	{
		super(low, medium, high);
	}

	@Override
	public void store (int code)
	{
		CalviTec.selectedVideoQuality = code;
	}
}
