/*
 * Mirrors the output format tickbox into a static flag on CalviTec, where it stays after this
 * listener and the screen are gone.
 */
package app.core.ui.event;

import android.widget.CompoundButton;

import cn.calvitec.mediaiolite.activity.CalviTec;
import cn.calvitec.mediaiolite.activity.FunctionActivity;

/**
 * The output format tickbox of the function screen: sets CalviTec.formatPending.
 */
public class FunctionFormatCheckedListener implements CompoundButton.OnCheckedChangeListener
{
	/**
	 * The activity argument is ignored.
	 */
	public FunctionFormatCheckedListener (FunctionActivity activity)
	{
	}

	@Override
	public void onCheckedChanged (CompoundButton button, boolean isChecked)
	{
		// The last state wins; unticking sets the flag back to false.
		CalviTec.formatPending = isChecked;
	}
}
