/*
 * Holds the conversion wizard's app-wide state in static fields that the wizard screens read and
 * write, and keeps the one Transcode object that the screens reach through instance. onCreate
 * publishes instance, logs the version tag and records the screen size that the resolution choices
 * are computed from.
 */
package cn.calvitec.mediaiolite.activity;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.calvitec.mediaiolite.transcode.Transcode;

public class CalviTec extends Application {
	
	public static String sourceAudioCodec;

	/**
	 * The pending flags are read in order by ResolutionActivity.openNextActivity to pick the next
	 * screen.
	 */
	public static boolean resolutionPending;
	/**
	 * Ids 100 to 111 match ResolutionActivity's radio buttons; ResolutionActivity resets any other
	 * value to 100.
	 */
	public static int selectedResolutionId;
	public static boolean videoQualityPending;
	public static boolean formatPending;
	public static boolean vcodecPending;
	public static boolean acodecPending;
	public static boolean transcodePending;
	public static int selectedVideoQuality;
	public static int selectedOutFormat;
	public static int selectedVcodec;
	public static int selectedAcodec;
	/**
	 * Written by showResolution and scaleOutputSize, which both round these to even numbers.
	 */
	public static int outputWidth, outputHeight;
	public static int screenWidth, screenHeight;
	public static String orientation;
	public static String sourceFilePath;
	public static String sourceResolution;

    public Transcode transcoder = new Transcode();
    /**
     * Set in onCreate; the activities take the application and its transcoder from here.
     */
    public static CalviTec instance;

    /**
     * Gives the package name plus versionCode, so versionCode 12 gives
     * "cn.calvitec.mediaiolite:12". A failed package lookup is rethrown unchecked.
     */
    public static String getVersionTag(Context context) {
		try {
			return "cn.calvitec.mediaiolite:" + String.valueOf(context.getPackageManager()
					.getPackageInfo("cn.calvitec.mediaiolite", 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
        	Log.d("CalviTec", "Could not retrieve package info", e);
        	throw new RuntimeException(e);
		}
	}

	public static void setDebugEnabled(boolean enabled) {
	}

	public static String sourceFormat;
	public static String sourceVideoCodec;

	public Transcode getTranscoder() {
		return transcoder;
	}

	/**
	 * TranscodeActivity appends the first six characters of a non-empty id to the output name, so
	 * a non-empty id needs at least six characters.
	 */
	public static String outputFileId = "";

	@Override
	public void onCreate() {
        super.onCreate();
        instance = this;
        Log.i("CalviTec", "Using Debug Log:\ttrue");
        Log.i("CalviTec", "App Version:\t" + getVersionTag(this));
        getVersionTag(this);

        // The transcode scale rule and the resolution fractions read the screen size.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }
}
