/*
 * Base of each screen's finish receiver: it holds one activity and finishes it on any broadcast
 * delivered to it.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Finishes its screen when the broadcast "cn.calvitec.mediaiolite.finish.activity" arrives.
 */
public class FinishReceiver extends BroadcastReceiver
{
	public final Activity activity;

	public FinishReceiver (Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive (Context context, Intent intent)
	{
		// The intent is not inspected, so only the filter used at registration decides what closes
		// the screen.
		this.activity.finish();
	}
}
