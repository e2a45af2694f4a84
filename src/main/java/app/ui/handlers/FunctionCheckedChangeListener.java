/*
 * Copies the resolution tickbox into the static CalviTec.resolutionPending, so the choice survives
 * outside the function screen.
 */
package app.ui.handlers;

import android.widget.CompoundButton;

import cn.calvitec.mediaiolite.activity.CalviTec;
import cn.calvitec.mediaiolite.activity.FunctionActivity;

/**
 * The resolution tickbox of the function screen: sets CalviTec.resolutionPending.
 */
public class FunctionCheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
	/**
	 * The activity is not kept.
	 */
	public FunctionCheckedChangeListener (FunctionActivity activity)
	{
	}

	@Override
	public void onCheckedChanged (CompoundButton button, boolean isChecked)
	{
		// Unticking sets the flag back to false.
		CalviTec.resolutionPending = isChecked;
	}
}
