/*
 * Writes the video codec tickbox state to a static CalviTec flag, keeping the choice outside this
 * listener and its screen.
 */
package app.core.ui.event;

import android.widget.CompoundButton;

import cn.calvitec.mediaiolite.activity.CalviTec;
import cn.calvitec.mediaiolite.activity.FunctionActivity;

/**
 * The video codec tickbox of the function screen: sets CalviTec.vcodecPending.
 */
public class FunctionVcodecCheckedListener implements CompoundButton.OnCheckedChangeListener
{
	/**
	 * The activity is not stored.
	 */
	public FunctionVcodecCheckedListener (FunctionActivity activity)
	{
	}

	@Override
	public void onCheckedChanged (CompoundButton button, boolean isChecked)
	{
		// Unticking sets the flag back to false.
		CalviTec.vcodecPending = isChecked;
	}
}
