/*
 * Turns the five format buttons into codes through CodeRadioListener and keeps the chosen code in
 * the static CalviTec.selectedOutFormat.
 */
package app.ui.handlers;

import android.widget.RadioButton;

import cn.calvitec.mediaiolite.activity.CalviTec;
import cn.calvitec.mediaiolite.activity.FormatActivity;

/**
 * Output format: 101 mp4, 102 flv, 103 ts, 104 3gp, 105 mkv.
 */
public class FormatRadioListener extends CodeRadioListener
{
	public FormatRadioListener (FormatActivity activity, RadioButton mp4, RadioButton flv, RadioButton ts, RadioButton gpp, RadioButton mkv)
	{
		// Order fixes the codes: mp4 is 101, gpp 104, mkv 105.
		super(mp4, flv, ts, gpp, mkv);
	}

	@Override
	public void store (int code)
	{
		// A checked id matching no button leaves the old value.
		CalviTec.selectedOutFormat = code;
	}
}
