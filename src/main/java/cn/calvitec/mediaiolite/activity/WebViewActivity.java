/*
 * Shows a help page in a WebView, loading the address passed in the HELP_URI intent extra. A back
 * button sits in a custom title bar, and a finish receiver is tied to the activity's lifetime.
 */
package cn.calvitec.mediaiolite.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;

import app.ui.handlers.WebViewBackClickListener;
import app.ui.handlers.WebViewReceiver;

import cn.calvitec.mediaiolite.R;

public class WebViewActivity extends Activity {

  public WebView webView = null;
  public BroadcastReceiver finishReceiver = new WebViewReceiver(this);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    registerReceiver(finishReceiver, new IntentFilter("cn.calvitec.mediaiolite.finish.activity"));

    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    setContentView(R.layout.activity_webview);

    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.help_activity_title_bar);

    ImageView backImageView = findViewById(R.id.help_activity_back_image_view);
    backImageView.setOnClickListener(
        new WebViewBackClickListener(this)
    );

    webView = findViewById(R.id.webview);

    // The caller must put the address under the HELP_URI extra; the string is loaded exactly as
    // given.
    String uri = getIntent().getStringExtra("HELP_URI");

    webView.loadUrl(uri);
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    unregisterReceiver(finishReceiver);
    // Destroying the WebView releases its resources, and clearing the field drops the reference
    // once the activity is gone.
    webView.destroy();
    webView = null;
  }
}
