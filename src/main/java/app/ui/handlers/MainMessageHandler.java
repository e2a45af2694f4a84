package app.ui.handlers;

import android.os.Handler;
import android.os.Message;

import java.io.File;

import cn.calvitec.mediaiolite.activity.CalviTec;
import cn.calvitec.mediaiolite.activity.MainActivity;

/**
 * Shows on the main screen what the probe of the native library finds. Each message's what is
 * the key of one probed field, as below, and its text comes under "value". The fields that later
 * screens read are kept in CalviTec and MainActivity.
 */
public class MainMessageHandler implements Handler.Callback
{
	/** The file's path. */
	public static final int FILE_NAME = 1;
	/** The container, as ffprobe names it. */
	public static final int FILE_FORMAT = 2;
	/** In bytes. */
	public static final int FILE_SIZE = 3;
	/** In seconds. */
	public static final int DURATION = 4;
	/** The video codec. */
	public static final int VIDEO_FORMAT = 5;
	/** Width and height, as in "1280x720". */
	public static final int RESOLUTION = 6;
	public static final int ASPECT = 7;
	public static final int FRAME_RATE = 8;
	/** The video's rotation in degrees, sent only where it has one. */
	public static final int ROTATION = 9;
	/** The audio codec. */
	public static final int AUDIO_FORMAT = 10;
	public static final int CHANNELS = 11;
	public static final int SAMPLE_RATE = 12;

	public final MainActivity activity;

	public MainMessageHandler (MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean handleMessage (Message msg)
	{
		String value = msg.getData().getString("value");
		switch (msg.what)
		{
			case FILE_NAME:
				this.activity.fileName = new File(value).getName();
				break;
			case FILE_FORMAT:
				this.activity.fileFormatTextView.setText(value);
				CalviTec.sourceFormat = value;
				break;
			case FILE_SIZE:
				this.activity.fileSizeTextView.setText(value);
				break;
			case DURATION:
				this.activity.durationTextView.setText(value);
				break;
			case VIDEO_FORMAT:
				this.activity.videoFormatTextView.setText(value);
				CalviTec.sourceVideoCodec = value;
				break;
			case RESOLUTION:
				this.activity.resolutionTextView.setText(value);
				CalviTec.sourceResolution = value;
				String[] size = value.split("x");
				this.activity.videoWidth = Integer.parseInt(size[0]);
				this.activity.videoHeight = Integer.parseInt(size[1]);
				break;
			case ASPECT:
				this.activity.aspectTextView.setText(value);
				break;
			case FRAME_RATE:
				this.activity.frameRateTextView.setText(value);
				break;
			case ROTATION:
				CalviTec.orientation = value;
				break;
			case AUDIO_FORMAT:
				this.activity.audioFormatTextView.setText(value);
				CalviTec.sourceAudioCodec = value;
				break;
			case CHANNELS:
				this.activity.channelNumberTextView.setText(value);
				break;
			case SAMPLE_RATE:
				this.activity.samplesTextView.setText(value);
				break;
			default:
				return false;
		}
		return true;
	}
}
