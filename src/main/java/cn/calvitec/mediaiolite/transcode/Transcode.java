package cn.calvitec.mediaiolite.transcode;

import android.util.Log;

import app.callback.ProgressListener;
import app.callback.StatusListener;

/**
 * Class to run the native transcode library using JNI.
 *
 **/

public class Transcode {

  public static final String TAG = "Transcode";

  static {
    // Loads the native library when the class is first used. The native methods below cannot run
    // without it.
    System.loadLibrary("transcode");
  }

  public StatusListener mMediaInfoCallback;
  public ProgressListener mProgressCallback;

  /**
   * Set media info callback that receives probe results from native code.
   *
   * @param callback Callback
   */
  public void setMediaInfoCallback(StatusListener callback) {
    mMediaInfoCallback = callback;
  }

  /**
   * Set progress callback to handle progress message.
   *
   * @param callback Callback
   */
  public void setProgressCallback(ProgressListener callback) {
    mProgressCallback = callback;
  }

  /**
   * Used by native code to pass progress message to java layer.
   *
   * @param progress progress
   */
  @SuppressWarnings("unused")
  public void progressCallback(int progress) {
    // Called from native code by name, so its name and signature must stay as they are. It does
    // nothing beyond logging when no progress listener is set.
    Log.v(TAG, "progressCallback : " + progress);
    if (mProgressCallback != null) {
      mProgressCallback.onProgress(progress);
    }
  }

  /**
   * Used by native code to pass probe results (key and value) to java layer.
   *
   * @param key   key
   * @param value value
   */
  @SuppressWarnings("unused")
  public void probeCallback(int key, String value) {
    Log.v(TAG, "probeCallback : key is " + key + ",value is " + value);
    // Unlike the progress path there is no null check here. A media info callback has to be set
    // before doProbe runs.
    mMediaInfoCallback.onStatus(key, value);
  }

  /**
   * Native method to run a probe.
   *
   * @param cmd       Command to pass to the native library
   * @param argCount  Number of leading entries of cmd that make the command
   * @return result of the native call
   */
  public native int doProbe(String[] cmd, int argCount);


  /**
   * Native method to run a transcode.
   *
   * @param cmd command
   * @param argCount number of leading entries of cmd that make the command
   * @return result of the native call
   */
  public native int doTranscode(String[] cmd, int argCount);
}
