package cn.calvitec.mediaiolite.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * The radio group of the wizard's step screens, inflated from their layouts.
 */
public class MyRadioGroup extends RadioGroup
{
	public MyRadioGroup (Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
