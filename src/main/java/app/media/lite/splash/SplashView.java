/*
 * Builds the splash picture entirely in code, with no layout, from one styled text view.
 */
package app.media.lite.splash;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import cn.calvitec.mediaiolite.R;

/**
 * Placeholder splash picture: the app's name on a solid colour.
 */
public class SplashView extends TextView
{
	public SplashView (Context context)
	{
		super(context);
		this.setBackgroundResource(R.color.splash_background);
		this.setTextColor(Color.WHITE);
		// The float overload takes scaled pixels, so 28 follows the user's font size setting.
		this.setTextSize(28);
		// Centres the name both ways inside the view's bounds.
		this.setGravity(Gravity.CENTER);
		this.setText(R.string.app_name);
	}
}
