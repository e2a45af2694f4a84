/*
 * Copies the video quality tickbox into a static CalviTec flag, so the choice is held outside the
 * function screen for as long as the process lives.
 */
package app.core.ui.event;

import android.widget.CompoundButton;

import cn.calvitec.mediaiolite.activity.CalviTec;
import cn.calvitec.mediaiolite.activity.FunctionActivity;

/**
 * The video quality tickbox of the function screen: sets CalviTec.videoQualityPending.
 */
public class FunctionQualityCheckedListener implements CompoundButton.OnCheckedChangeListener
{
	/**
	 * Takes the activity but does not keep it.
	 */
	public FunctionQualityCheckedListener (FunctionActivity activity)
	{
	}

	@Override
	public void onCheckedChanged (CompoundButton button, boolean isChecked)
	{
		// Each toggle overwrites the flag, so unticking clears it.
		CalviTec.videoQualityPending = isChecked;
	}
}
