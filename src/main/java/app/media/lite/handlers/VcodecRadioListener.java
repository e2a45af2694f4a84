/*
 * Lets CodeRadioListener turn the checked button into a code and writes that code to the static
 * CalviTec.selectedVcodec.
 */
package app.media.lite.handlers;

import android.widget.RadioButton;

import app.ui.handlers.CodeRadioListener;

import cn.calvitec.mediaiolite.activity.CalviTec;
import cn.calvitec.mediaiolite.activity.VcodecActivity;

/**
 * Video codec: 101 h264, 102 hevc, 103 mpeg2, 104 mpeg4.
 */
public class VcodecRadioListener extends CodeRadioListener
{
	/**
	 * The activity is not kept.
	 */
	public VcodecRadioListener (VcodecActivity activity, RadioButton h264, RadioButton hevc, RadioButton mpeg2, RadioButton mpeg4)
	{
		// Argument order sets the codes: h264 at index 0 gives 101, mpeg4 at index 3 gives 104.
		super(h264, hevc, mpeg2, mpeg4);
	}

	@Override
	public void store (int code)
	{
		// A checked id that matches none of the four leaves the old value.
		CalviTec.selectedVcodec = code;
	}
}
