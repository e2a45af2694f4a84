package app.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens and joins text for them.
 */
public class ActivityLauncher
{
	/**
	 * Starts cls from activity with the given action, for example "android.intent.action.MAIN".
	 */
	public static void launch (Activity activity, Class<?> cls, String action)
	{
		Intent intent = new Intent(activity, cls);
		intent.setAction(action);
		activity.startActivity(intent);
	}

	public static StringBuilder newBuilder (String text)
	{
		return new StringBuilder(text);
	}

	public static String concat (String a, String b)
	{
		return a + b;
	}
}
