/*
 * Maps the four audio codec buttons to codes through CodeRadioListener and keeps the chosen code
 * in the static CalviTec.selectedAcodec.
 */
package app.ui.handlers;

import android.widget.RadioButton;

import cn.calvitec.mediaiolite.activity.CalviTec;
import cn.calvitec.mediaiolite.activity.AcodecActivity;

/**
 * Audio codec: 101 aac, 102 mp3, 103 mp2, 104 ogg.
 */
public class AcodecRadioListener extends CodeRadioListener
{
	public AcodecRadioListener (AcodecActivity activity, RadioButton aac, RadioButton mp3, RadioButton mp2, RadioButton ogg)
	{
		// Order fixes the codes: aac is 101, ogg 104.
		super(aac, mp3, mp2, ogg);
	}

	@Override
	public void store (int code)
	{
		// An unmatched checked id leaves the previous code.
		CalviTec.selectedAcodec = code;
	}
}
