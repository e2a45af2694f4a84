/*
 * Turns the checked button into a resolution id and a size. It stores the id in
 * CalviTec.selectedResolutionId and has the resolution screen show the size. Button ids are
 * fetched from the activity on each change and compared in turn, and an id that matches none
 * changes nothing. The source size comes from CalviTec.sourceResolution and the fractions from
 * CalviTec's screen size.
 */
package app.ui.handlers;

import android.widget.RadioGroup;

import cn.calvitec.mediaiolite.activity.CalviTec;
import cn.calvitec.mediaiolite.activity.ResolutionActivity;

/**
 * Resolution: stores the id of the checked size (100 source, 101 to 107 the fixed sizes, 108 to
 * 111 the screen fractions) and shows that size.
 */
public class ResolutionCheckedListener implements RadioGroup.OnCheckedChangeListener
{
	public final ResolutionActivity activity;

	/**
	 * The CalviTec instance is unused; its fields are read statically.
	 */
	public ResolutionCheckedListener (ResolutionActivity activity, CalviTec calviTec)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged (RadioGroup group, int checkedId)
	{
		ResolutionActivity a = this.activity;
		// Read on each change, so the fractions use the screen size stored at that moment.
		int w = CalviTec.screenWidth;
		int h = CalviTec.screenHeight;
		if (checkedId == ResolutionActivity.getSourceRadioButton(a).getId())
		{
			// Expects "WIDTHxHEIGHT": "1280x720" gives 1280 and 720. A null or non-numeric value
			// throws.
			String[] size = CalviTec.sourceResolution.split("x");
			this.select(100, Integer.parseInt(size[0]), Integer.parseInt(size[1]));
		}
		else if (checkedId == ResolutionActivity.getR320x240Button(a).getId())
		{
			this.select(101, 320, 240);
		}
		else if (checkedId == ResolutionActivity.getR640x480Button(a).getId())
		{
			this.select(102, 640, 480);
		}
		else if (checkedId == ResolutionActivity.getR800x480Button(a).getId())
		{
			this.select(103, 800, 480);
		}
		else if (checkedId == ResolutionActivity.getR1024x768Button(a).getId())
		{
			this.select(104, 1024, 768);
		}
		else if (checkedId == ResolutionActivity.getR1280x720Button(a).getId())
		{
			this.select(105, 1280, 720);
		}
		else if (checkedId == ResolutionActivity.getR1366x768Button(a).getId())
		{
			this.select(106, 1366, 768);
		}
		else if (checkedId == ResolutionActivity.getR1920x1080Button(a).getId())
		{
			this.select(107, 1920, 1080);
		}
		else if (checkedId == ResolutionActivity.getR2x3Button(a).getId())
		{
			// Multiplies before dividing: width 1001 gives 667, not 666.
			this.select(108, 2 * w / 3, 2 * h / 3);
		}
		else if (checkedId == ResolutionActivity.getR1x2Button(a).getId())
		{
			// Integer division truncates: width 1081 gives 540.
			this.select(109, w / 2, h / 2);
		}
		else if (checkedId == ResolutionActivity.getR1x3Button(a).getId())
		{
			this.select(110, w / 3, h / 3);
		}
		else if (checkedId == ResolutionActivity.getR1x4Button(a).getId())
		{
			this.select(111, w / 4, h / 4);
		}
	}

	/**
	 * Only the id is stored; the width and height are only shown.
	 */
	public final void select (int resolutionId, int width, int height)
	{
		CalviTec.selectedResolutionId = resolutionId;
		ResolutionActivity.showResolutionOf(this.activity, width, height);
	}
}
