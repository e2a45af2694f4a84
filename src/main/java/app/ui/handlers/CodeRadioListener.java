package app.ui.handlers;

import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A step screen's radio group: the buttons given stand for the codes 101, 102 and on, in order,
 * and the checked one's code is stored.
 */
public abstract class CodeRadioListener implements RadioGroup.OnCheckedChangeListener
{
	public final RadioButton[] buttons;

	public CodeRadioListener (RadioButton... buttons)
	{
		this.buttons = buttons;
	}

	@Override
	public void onCheckedChanged (RadioGroup group, int checkedId)
	{
		for (int i = 0; i < this.buttons.length; i++)
		{
			if (this.buttons[i].getId() == checkedId)
			{
				this.store(101 + i);
			}
		}
	}

	public abstract void store (int code);
}
