package app.core.ui.event;

import android.widget.CompoundButton;

import cn.calvitec.mediaiolite.activity.CalviTec;
import cn.calvitec.mediaiolite.activity.FunctionActivity;

/**
 * The fast remux tickbox of the function screen: sets CalviTec.transcodePending, and a tick asks
 * for confirmation first.
 */
public class FunctionRmAudioCheckedListener implements CompoundButton.OnCheckedChangeListener
{
	public final FunctionActivity activity;

	public FunctionRmAudioCheckedListener (FunctionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged (CompoundButton button, boolean isChecked)
	{
		CalviTec.transcodePending = isChecked;
		if (isChecked)
		{
			this.activity.showRmAudioDialog();
		}
	}
}
