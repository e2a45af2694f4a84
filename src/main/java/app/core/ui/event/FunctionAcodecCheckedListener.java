/*
 * Keeps the audio codec tickbox's state in a static flag on CalviTec, so the choice outlives this
 * listener and the function screen.
 */
package app.core.ui.event;

import android.widget.CompoundButton;

import cn.calvitec.mediaiolite.activity.CalviTec;
import cn.calvitec.mediaiolite.activity.FunctionActivity;

/**
 * The audio codec tickbox of the function screen: sets CalviTec.acodecPending.
 */
public class FunctionAcodecCheckedListener implements CompoundButton.OnCheckedChangeListener
{
	/**
	 * The activity is accepted but not kept.
	 */
	public FunctionAcodecCheckedListener (FunctionActivity activity)
	{
	}

	@Override
	public void onCheckedChanged (CompoundButton button, boolean isChecked)
	{
		// Each change overwrites the flag, so unticking clears it.
		CalviTec.acodecPending = isChecked;
	}
}
