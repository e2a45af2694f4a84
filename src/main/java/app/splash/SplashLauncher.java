/*
 * A Runnable that opens MainActivity from the given splash screen and then finishes the splash, so
 * it leaves the back stack.
 */
package app.splash;

import android.content.Intent;

import cn.calvitec.mediaiolite.activity.MainActivity;
import cn.calvitec.mediaiolite.splash.ScreenSplash;

public class SplashLauncher implements Runnable
{
	public final ScreenSplash splash;

	public SplashLauncher(ScreenSplash splash)
	{
		this.splash = splash;
	}

	@Override
	public void run ()
	{
		Intent i = new Intent(this.splash, MainActivity.class);
		this.splash.startActivity(i);
		this.splash.finish();
	}
}
