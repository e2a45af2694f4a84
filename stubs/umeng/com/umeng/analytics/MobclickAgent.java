package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics service, which no registry here serves: the members the app
 * calls, doing nothing, as no statistics are sent from here.
 */
public class MobclickAgent
{
	public static void onResume (Context context)
	{
	}

	public static void onPause (Context context)
	{
	}
}
