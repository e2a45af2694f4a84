package app.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens.
 */
public class ActivityLauncher
{
	/**
	 * Starts cls from activity with the given action, for example Intent.ACTION_MAIN.
	 */
	public static void launch (Activity activity, Class<?> cls, String action)
	{
		Intent intent = new Intent(activity, cls);
		intent.setAction(action);
		activity.startActivity(intent);
	}
}
