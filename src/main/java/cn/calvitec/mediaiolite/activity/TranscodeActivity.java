/*
 * Runs the last wizard screen. onCreate derives an output path under the external vout directory
 * from the source file name, gives each of its buttons a handler that holds this activity, and
 * makes itself the progress callback of the Transcode object shared through CalviTec.
 * startTranscode picks an output size from the screen size, builds an ffmpeg argument list around
 * it and passes the list with its length to that transcoder. Progress values arrive in onProgress
 * and are posted to progressHandler, which TranscodeProgressCallback serves; showVideoInfoDialog
 * posts a -100 request to the same handler. The handlers reach fields and actions through the
 * static pass-throughs at the end.
 */
package cn.calvitec.mediaiolite.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.ProgressListener;
import app.format.FormatDetector;
import app.scan.ConfirmDialog;
import app.scan.MediaScanHelper;
import app.ui.handlers.DoTranscodeListener;
import app.ui.handlers.OverwriteCancelListener;
import app.ui.handlers.OverwriteConfirmListener;
import app.ui.handlers.PlayVideoListener;
import app.ui.handlers.ResultBackMainListener;
import app.ui.handlers.ShareListener;
import app.ui.handlers.TranscodeBackListener;
import app.ui.handlers.TranscodeFinishReceiver;
import app.ui.handlers.TranscodeMoreListener;
import app.ui.handlers.TranscodePrevListener;
import app.ui.handlers.TranscodeProgressCallback;
import app.ui.handlers.VideoInfoListener;

import cn.calvitec.mediaiolite.R;
import cn.calvitec.mediaiolite.transcode.Transcode;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public class TranscodeActivity extends Activity implements ProgressListener {

	/**
	 * At least one, even if the runtime reports zero processors; sent to ffmpeg as the -threads
	 * value.
	 */
	public static final int maxThreads = Math.max(1, Runtime.getRuntime().availableProcessors());

	public ImageView backImageView;
	public ImageView moreImageView;
	public Button prevButton;
	public Button doTranscodeButton;
	public Transcode transcoder;
	/**
	 * Reused by each startTranscode call; only the first argCount entries form the command, and
	 * that count is passed to doTranscode along with the array.
	 */
	public String[] commandArgs = new String[256];
	public int argCount;
	public TextView transcodingText;
	public CalviTec app;
	public String sourcePath;
	public EditText outFileEdit;
	public String outputBaseName;
	public String outputType;
	public Button playVideoButton;
	
	/**
	 * Full output file path, the base name plus .mp4; readVideoInfo opens it, and handlers may
	 * replace it through setOutputPath.
	 */
	public String outputPath;
	public String duration;
	public int videoWidth;
	public int videoHeight;
	public TextView fileNameText;
	public TextView fileSizeText;
	public TextView resolutionText;
	public TextView durationText;
	public TextView pathText;

	public TextView dateText;
	public Button backMainButton;
	public Button videoInfoButton;
	public Button shareButton;
	public TextView progressText;
	/**
	 * Set to 100 in onCreate and changed through setProgress/getProgress by the handlers.
	 */
	public int progress;
	
	/**
	 * Listens for the same finish action as the other wizard screens; registered in onCreate and
	 * unregistered in onDestroy.
	 */
	public BroadcastReceiver finishReceiver = new TranscodeFinishReceiver(this);
	
	/**
	 * Created on the thread that constructs the activity, so its messages are handled there;
	 * onProgress values and the -100 video-info request both arrive as the message what.
	 */
	public Handler progressHandler = new Handler(new TranscodeProgressCallback(this));

	/**
	 * Only baseName is used, so ".../vout/clip_MIO" becomes ".../vout/clip_MIO.mp4" whatever type
	 * is.
	 */
	public static String buildOutputPath(TranscodeActivity _this, String baseName, String type) {
		return baseName + ".mp4";
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    registerReceiver(finishReceiver, new IntentFilter("cn.calvitec.mediaiolite.finish.activity"));
	    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	    setContentView(R.layout.activity_transcode);
	    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.transcode_activity_title_bar);
	    // Keeps the screen on while this screen is showing, which covers a running transcode.
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// CalviTec.instance is set in Application.onCreate, which runs before any activity is
		// created.
		app = CalviTec.instance;
		transcoder = app.getTranscoder();
		outFileEdit = findViewById(R.id.transcode_activity_outfile_path_edit_text_id);
		
		sourcePath = CalviTec.sourceFilePath;
		
        // Output goes to cn.calvitec/vout under external storage. The directory is created if it is
        // missing.
        File mediaDir = new File(Environment.getExternalStorageDirectory(),
        		"cn.calvitec" + "/" + "vout" + "/");

        if (!mediaDir.exists()) {
        	mediaDir.mkdirs();
        }

        String fileName = null;
        // From "/sdcard/DCIM/clip.mov", the name between the last slash and the last dot is
        // "clip".
        int firstIndex = sourcePath.lastIndexOf("/");
        int endIndex = sourcePath.lastIndexOf(".");

        if (firstIndex != -1 && endIndex != -1) {
        	fileName = sourcePath.substring(firstIndex + 1, endIndex);
        }

        String output = mediaDir.getAbsolutePath() + "/" + fileName;

		// With id "a1b2c3d4" the base name gets "_a1b2c3"; with an empty id it gets "_MIO", giving
		// for example ".../vout/clip_MIO".
		if(CalviTec.outputFileId.length() > 0) {
			output += "_" + CalviTec.outputFileId.substring(0, 6);
			
		} else {
			output += "_MIO";
		}
        
        String TAG = "TranscodeActivity";
		// The detected type is logged and exposed by getOutputType; the extension set below is
		// .mp4 either way.
		outputType = FormatDetector.getFileType(sourcePath);
		Log.v(TAG, "type is " + outputType + ",outfileName is " + output + 
				",selectedOutFormat is " + CalviTec.selectedOutFormat);
		
    	outputBaseName = output;
        outputPath = outputBaseName + ".mp4";
        // The edit field starts with the proposed output path.
        outFileEdit.setText(outputPath);

        transcodingText = findViewById(R.id.transcode_activity_transcoding_text_view_id);
        backImageView = findViewById(R.id.transcode_activity_back_image_view);
        moreImageView = findViewById(R.id.transcode_activity_more_image_view);
        prevButton = findViewById(R.id.transcode_activity_prev_btn_id);
        doTranscodeButton = findViewById(R.id.transcode_activity_do_transcode_btn_id);
        progressText = findViewById(R.id.transcode_activity_progress_text_view_id);
        backMainButton = findViewById(R.id.transcode_activity_result_back_main_activity_btn_id);
        playVideoButton = findViewById(R.id.transcode_activity_result_play_video_btn_id);
        videoInfoButton = findViewById(R.id.transcode_activity_result_video_info_btn_id);
        shareButton = findViewById(R.id.transcode_activity_result_share_btn_id);
        
        backImageView.setOnClickListener(new TranscodeBackListener(this));
        moreImageView.setOnClickListener(new TranscodeMoreListener(this));
        prevButton.setOnClickListener(new TranscodePrevListener(this));
        doTranscodeButton.setOnClickListener(new DoTranscodeListener(this));
        backMainButton.setOnClickListener(new ResultBackMainListener(this));
        playVideoButton.setOnClickListener(new PlayVideoListener(this));
        videoInfoButton.setOnClickListener(new VideoInfoListener(this));
        shareButton.setOnClickListener(new ShareListener(this));
        // The Transcode instance is shared through CalviTec, so the most recently created activity
        // is the one that receives progress.
        transcoder.setProgressCallback(this);
        progress = 100;
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
        // The shared Transcode outlives this screen; a later screen may have set its own callback.
        if (transcoder.mProgressCallback == this) {
            transcoder.setProgressCallback(null);
        }
    }

    /**
     * Builds "ffmpeg -y -threads N -i in -vf scale=W:H -c:v libx264 -preset medium -crf 31 -c:a
     * aac out" in commandArgs and hands it to the shared transcoder; the size step also rewrites
     * CalviTec.outputWidth/outputHeight.
     */
    public final void startTranscode(String fileIn, String fileOut) {
        Log.d("TranscodeActivity" , "fileIn is " + fileIn + ", fileOut is " + fileOut);
        // Resetting the count first makes each call start a fresh command in the reused array.
        argCount = 0;
        commandArgs[argCount++] = "ffmpeg";
        // -y tells ffmpeg to overwrite an existing output file without asking.
        commandArgs[argCount++] = "-y";
        commandArgs[argCount++] = "-threads";
        commandArgs[argCount++] = String.valueOf(maxThreads);
        commandArgs[argCount++] = "-i";
        commandArgs[argCount++] = fileIn;
        
        // The size is always recomputed from the screen here. Whatever ResolutionActivity stored
        // in CalviTec.outputWidth/outputHeight is replaced.
        int screenWidth = CalviTec.screenWidth;
        int screenHeight = CalviTec.screenHeight;
        // The first candidate whose longer side is under 700 wins. A 1080x1920 screen fails at
        // full size, at 2/3 (720x1280) and at 1/2 (540x960), and stops at 1/3 with 360x640.
        int boundLimit = 700;

        // each candidate is derived from the full screen size, not from the previous candidate
        int outWidth = screenWidth;
        int outHeight = screenHeight;

    	// Each level is reached only when the previous candidate still had a side of 700 or more;
    	// a 480x800 screen stops at 2/3, giving 320x533 and then 320x532 after rounding.
    	if (max(outWidth, outHeight) >= boundLimit) {
        	outWidth = 2 * screenWidth / 3;
        	outHeight = 2 * screenHeight / 3;
        	if (max(outWidth, outHeight) >= boundLimit) {
        	    outWidth = screenWidth / 2;
        	    outHeight = screenHeight / 2;
        	    if (max(outWidth, outHeight) >= boundLimit) {
        	    	outWidth = screenWidth / 3;
        	    	outHeight = screenHeight / 3;
        	    	if (max(outWidth, outHeight) >= boundLimit) {
        	    		outWidth = screenWidth / 4;
        	    		outHeight = screenHeight / 4;
        	    		if (max(outWidth, outHeight) >= boundLimit) {
        	    			outWidth = screenWidth / 5;
        	    			outHeight = screenHeight / 5;
        	    			if (max(outWidth, outHeight) >= boundLimit) {
        	    				outWidth = screenWidth / 6;
        	    				outHeight = screenHeight / 6;
        	    				if (max(outWidth, outHeight) >= boundLimit) {
        	    					outWidth = screenWidth / 7;
        	    					outHeight = screenHeight / 7;
        	    					if (max(outWidth, outHeight) >= boundLimit) {
        	    						// Only a screen whose longer side is at least 4900 gets
        	    						// here, since a seventh of it is still 700 or more; such a
        	    						// screen gets a fixed 640x360.
        	    						outWidth = 640;
        	    						outHeight = 360;
        	    						scaleOutputSize(outWidth, outHeight);
        	    					} else {
        	    						scaleOutputSize(outWidth, outHeight);
        	    					}
        	    				} else {
        	    					scaleOutputSize(outWidth, outHeight);
        	    				}
        	    			} else {
        	    				scaleOutputSize(outWidth, outHeight);
        	    			}
        	    		} else {
        	    			scaleOutputSize(outWidth, outHeight);
        	    		}
        	    	} else {
        	    		scaleOutputSize(outWidth, outHeight);
        	    	}
        	    } else {
        	    	scaleOutputSize(outWidth, outHeight);
        	    }
        	} else {
        		scaleOutputSize(outWidth, outHeight);
        	}
    	} else {
    		scaleOutputSize(outWidth, outHeight);
    	}

        commandArgs[argCount++] = "-vf";
        // Read after the size step, so the filter uses the CalviTec size that was just written.
        String orientation = CalviTec.orientation;
        // Any orientation string containing "90" or "270" swaps width and height in the filter, so
        // 360x640 becomes "scale=640:360".
        boolean isPortrait = (orientation != null && orientation.length() > 0
        		&& (orientation.contains("90") || orientation.contains("270")));
        // A null or empty orientation keeps the width:height order, so 640x360 gives
        // "scale=640:360".
        String scaleFilter = isPortrait ? ("scale=" + CalviTec.outputHeight + ":" + CalviTec.outputWidth) :
        	("scale=" + CalviTec.outputWidth + ":" + CalviTec.outputHeight);
        commandArgs[argCount++] = scaleFilter;
        commandArgs[argCount++] = "-c:v";
        commandArgs[argCount++] = "libx264";

        commandArgs[argCount++] = "-preset";
        commandArgs[argCount++] = "medium";
        commandArgs[argCount++] = "-crf";
        // Encodes video with x264 at the medium preset and constant-rate factor 31, and re-encodes
        // audio to AAC.
        commandArgs[argCount++] = "31";
        commandArgs[argCount++] = "-c:a";
        commandArgs[argCount++] = "aac";

        commandArgs[argCount++] = fileOut;

        Log.d("TranscodeActivity" , "doTranscode : command line : " + Arrays.toString(commandArgs));
        // Progress from this run comes back through onProgress, because onCreate made this
        // activity the transcoder's callback.
        transcoder.doTranscode(commandArgs, argCount); 
    }
    
    /**
     * Same even rounding as ResolutionActivity.showResolution, for example 361x641 becomes
     * 360x640. The result goes into the CalviTec globals, not a return value.
     */
    public final void scaleOutputSize(int outWidth, int outHeight) {
		outWidth = outWidth / 2 * 2;
		outHeight = outHeight / 2 * 2;
		CalviTec.outputWidth = outWidth;
		CalviTec.outputHeight = outHeight;
    }
    
    public void openVideo(Context context, String path) {
    	File file = new File(path);
    	if (!file.exists()) {
    		return;
    	}

    	MediaScanHelper scanHelper = new MediaScanHelper(this);
    	scanHelper.target = file;
    	scanHelper.mimeType = "video/*";
    	scanHelper.connection.connect();
    }

    /**
     * Returns a when the two values are equal.
     */
    public final int max(int a, int b) {
    	return (a < b) ? b : a;
    }

    /**
     * Every screen registered for this action, this one included, receives it.
     */
    public final void sendFinishBroadcast() {
	    Intent intent = new Intent("cn.calvitec.mediaiolite.finish.activity");
	    sendBroadcast(intent);
    }

	@Override
	public void onProgress(int progressVal) {
		Log.v("TranscodeActivity" , "onListener progress is " + progressVal);
		progressHandler.sendEmptyMessage(progressVal);
	}

	public void shareFile(String file){   
        File shareFile = new File(file);
        if (!shareFile.exists()) {
        	return;
        }

    	Intent shareIntent = new Intent();
    	shareIntent.setAction(Intent.ACTION_SEND);
    	shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));
    	shareIntent.setType("video/*");        
    	Intent intent = Intent.createChooser(shareIntent, getResources().getText(R.string.transcode_activity_result_share_btn_text));
    	startActivity(intent);
    }  

	public final void showOverwriteDialog() {
        // The dialog is shown before its views are looked up and labelled; both button handlers
        // get this activity and the dialog.
        final ConfirmDialog overwriteDialog = new ConfirmDialog(this);
        overwriteDialog.show();
        TextView titleText = overwriteDialog.findViewById(R.id.custom_dialog_title_text_view_id);
        TextView messageText = overwriteDialog.findViewById(R.id.custom_dialog_dialog_message_text_view_id);
        Button cancelButton = overwriteDialog.findViewById(R.id.custom_dialog_cancel_button_id);
        Button confirmButton = overwriteDialog.findViewById(R.id.custom_dialog_confirm_button_id);

        titleText.setText(this.getString(R.string.activity_dialog_alert_title));
        messageText.setText(this.getString(R.string.transcode_activity_dialog_file_exist));
        cancelButton.setText(this.getString(R.string.transcode_activity_dialog_cancel));
        confirmButton.setText(this.getString(R.string.transcode_activity_dialog_confirm));
        
        cancelButton.setOnClickListener(new OverwriteCancelListener(this, overwriteDialog));
        confirmButton.setOnClickListener(new OverwriteConfirmListener(this, overwriteDialog));
	}

    public final void showVideoInfoDialog() {
        // The builder's dialog is shown first and its window content is then replaced by the video
        // info layout, so the views are found through the window.
        final AlertDialog videoInfoDialog = new AlertDialog.Builder(this, R.style.MyAlertDialog).show();

        Window window = videoInfoDialog.getWindow();
        window.setContentView(R.layout.transcode_activity_video_info);

        videoInfoDialog.setCanceledOnTouchOutside(true);
        
        fileNameText = window.findViewById(R.id.video_info_popup_file_name_text_view_id);
        fileSizeText = window.findViewById(R.id.video_info_popup_file_size_text_view_id);
        resolutionText = window.findViewById(R.id.video_info_popup_resolution_text_view_id);
        durationText = window.findViewById(R.id.video_info_popup_duration_text_view_id);
        dateText = window.findViewById(R.id.video_info_popup_file_date_text_view_id);
        pathText = window.findViewById(R.id.video_info_popup_file_path_text_view_id);

        // Posts what = -100 after 100 ms to the progress handler, which shares the what field with
        // progress values; the views found above are reachable through the static getters.
        progressHandler.sendEmptyMessageDelayed(-100, 100L);
    }

	/**
	 * Duration is the metadata string in milliseconds. Width and height come from a decoded frame;
	 * if no frame can be read, they fall back to the last size stored in CalviTec.
	 */
	public final void readVideoInfo() {
		
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(outputPath);
        duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        retriever.setDataSource(outputPath);
        // Without a time argument the retriever picks a representative frame, and that frame's
        // pixel size is taken as the video size.
        Bitmap thumbBitmap = retriever.getFrameAtTime();
        if (thumbBitmap != null) {
        	videoWidth = thumbBitmap.getWidth();
        	videoHeight = thumbBitmap.getHeight();
        } else {
        	videoWidth = CalviTec.outputWidth;
        	videoHeight = CalviTec.outputHeight;
        }
        try {
        	retriever.release();
        } catch (IOException e) {
        	// the retriever is done with either way
        }
	}

    /**
     * The setters here return the value they store, so a caller can set a value and use it in one
     * expression.
     */
    public static int setProgress(TranscodeActivity _this, int progress) {
		_this.progress = progress;
		return progress;
	}

    public static ImageView getMoreImageView(TranscodeActivity _this) {
		return _this.moreImageView;
	}

    public static String setDuration(TranscodeActivity _this, String duration) {
		_this.duration = duration;
		return duration;
	}

    public static int getProgress(TranscodeActivity _this) {
		return _this.progress;
	}

    public static String setOutputPath(TranscodeActivity _this, String outputPath) {
		_this.outputPath = outputPath;
		return outputPath;
	}

    /**
     * Forwards to startTranscode, which both builds the command and starts the shared transcoder.
     */
    public static void startTranscodeOf(TranscodeActivity _this, String sourcePath,
			String outputPath) {
		_this.startTranscode(sourcePath, outputPath);
	}

    public static String getOutputBaseName(TranscodeActivity _this) {
		return _this.outputBaseName;
	}

    public static String getOutputType(TranscodeActivity _this) {
		return _this.outputType;
	}

    public static EditText getOutFileEdit(TranscodeActivity _this) {
		return _this.outFileEdit;
	}

    public static TextView getFileNameText(TranscodeActivity _this) {
		return _this.fileNameText;
	}

    public static TextView getFileSizeText(TranscodeActivity _this) {
		return _this.fileSizeText;
	}

    public static TextView getDateText(TranscodeActivity _this) {
		return _this.dateText;
	}

    public static TextView getPathText(TranscodeActivity _this) {
		return _this.pathText;
	}

    public static void triggerReadVideoInfo(TranscodeActivity _this) {
		_this.readVideoInfo();
	}

    public static String getDuration(TranscodeActivity _this) {
		return _this.duration;
	}

    public static String getOutputPath(TranscodeActivity _this) {
		return _this.outputPath;
	}

    public static TextView getDurationText(TranscodeActivity _this) {
		return _this.durationText;
	}

    public static int getVideoWidth(TranscodeActivity _this) {
		return _this.videoWidth;
	}

    public static int getVideoHeight(TranscodeActivity _this) {
		return _this.videoHeight;
	}

    public static TextView getResolutionText(TranscodeActivity _this) {
		return _this.resolutionText;
	}

    public static void triggerOverwriteDialog(TranscodeActivity _this) {
		_this.showOverwriteDialog();
	}

    public static TextView getTranscodingText(TranscodeActivity _this) {
		return _this.transcodingText;
	}

    public static TextView getProgressText(TranscodeActivity _this) {
		return _this.progressText;
	}

    public static String getSourcePath(TranscodeActivity _this) {
		return _this.sourcePath;
	}

    public static void triggerFinishBroadcast(TranscodeActivity _this) {
		_this.sendFinishBroadcast();
	}

    public static void triggerVideoInfoDialog(TranscodeActivity _this) {
		_this.showVideoInfoDialog();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Umeng analytics session tracking; the onPause and onResume calls are paired.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
