/*
 * Shows a SplashView with no title bar, then runs SplashLauncher one second later through a
 * Handler created in onCreate, while swallowing key presses.
 */
package cn.calvitec.mediaiolite.splash;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;

import app.splash.SplashLauncher;
import app.media.lite.splash.SplashView;

public class ScreenSplash extends Activity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    SplashView view = new SplashView(this);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(view);
    Handler handler = new Handler();
    Runnable runnable = new SplashLauncher(this);
    handler.postDelayed(runnable, 1000);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return true;
  }
}
