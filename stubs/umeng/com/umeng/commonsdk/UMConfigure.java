package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics service, which no registry here serves: the members the app
 * calls, doing nothing, as no statistics are sent from here.
 */
public class UMConfigure
{
	public static final int DEVICE_TYPE_PHONE = 1;

	public static void init (Context context, String appKey, String channel, int deviceType, String pushSecret)
	{
	}
}
