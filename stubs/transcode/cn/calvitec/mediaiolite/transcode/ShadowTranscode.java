package cn.calvitec.mediaiolite.transcode;

import android.media.MediaMetadataRetriever;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import static app.ui.handlers.MainMessageHandler.*;

/**
 * Stand-in for the native library "transcode" (ffmpeg inside), which is not to be had here: a
 * Robolectric shadow of Transcode that runs Debian's ffprobe and ffmpeg on the first n arguments
 * (argument 0 names the tool) and reports through Transcode's own callbacks, as the native code
 * does. Each returns the tool's exit code.
 */
@Implements(Transcode.class)
public class ShadowTranscode
{
	private static final Pattern DURATION_LINE = Pattern.compile("Duration: (\\d+):(\\d+):([\\d.]+)");
	private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):([\\d.]+)");

	@RealObject
	private Transcode transcode;

	/** The native library is not loaded: this shadow does its work. */
	@Implementation
	protected static void __staticInitializer__ ()
	{
	}

	/**
	 * Runs ffprobe with -show_format -show_streams and sends each field that MainMessageHandler
	 * reads, from the container and the first video and audio streams.
	 */
	@Implementation
	protected int doProbe (String[] cmd, int n) throws IOException, InterruptedException
	{
		Process process = start(cmd, n, ProcessBuilder.Redirect.DISCARD, ProcessBuilder.Redirect.PIPE);
		List<Map<String, String>> sections = new ArrayList<>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
		for (String line; (line = reader.readLine()) != null; )
		{
			int eq = line.indexOf('=');
			if (line.equals("[STREAM]") || line.equals("[FORMAT]"))
			{
				sections.add(new HashMap<>());
			}
			else if (eq > 0 && !sections.isEmpty())
			{
				sections.get(sections.size() - 1).putIfAbsent(line.substring(0, eq), line.substring(eq + 1));
			}
		}
		int rc = process.waitFor();
		boolean video = false, audio = false;
		for (Map<String, String> s : sections)
		{
			if (s.containsKey("format_name"))
			{
				report(FILE_NAME, s.get("filename"));
				report(FILE_FORMAT, s.get("format_name"));
				report(FILE_SIZE, s.get("size"));
				report(DURATION, s.get("duration"));
			}
			else if ("video".equals(s.get("codec_type")) && !video)
			{
				video = true;
				report(VIDEO_FORMAT, s.get("codec_name"));
				report(RESOLUTION, s.get("width") + "x" + s.get("height"));
				report(ASPECT, s.get("display_aspect_ratio"));
				report(FRAME_RATE, s.get("avg_frame_rate"));
				report(ROTATION, s.get("rotation"));
			}
			else if ("audio".equals(s.get("codec_type")) && !audio)
			{
				audio = true;
				report(AUDIO_FORMAT, s.get("codec_name"));
				report(CHANNELS, s.get("channels"));
				report(SAMPLE_RATE, s.get("sample_rate"));
			}
		}
		return rc;
	}

	/**
	 * Runs ffmpeg, reporting its progress through the input's duration, 100 on success. The
	 * output's duration then goes to Robolectric's MediaMetadataRetriever, which knows no file.
	 */
	@Implementation
	protected int doTranscode (String[] cmd, int n) throws IOException, InterruptedException
	{
		Process process = start(cmd, n, ProcessBuilder.Redirect.PIPE, ProcessBuilder.Redirect.DISCARD);
		Reader err = new InputStreamReader(process.getErrorStream());
		StringBuilder line = new StringBuilder();
		double total = 0;
		for (int c; (c = err.read()) != -1; )
		{
			if (c != '\r' && c != '\n')
			{
				line.append((char) c);
				continue;
			}
			Matcher d = DURATION_LINE.matcher(line);
			Matcher t = TIME.matcher(line);
			if (total == 0 && d.find())
			{
				total = seconds(d);
			}
			else if (total > 0 && t.find())
			{
				transcode.progressCallback((int) Math.min(99, seconds(t) * 100 / total));
			}
			line.setLength(0);
		}
		int rc = process.waitFor();
		if (rc == 0)
		{
			String output = cmd[n - 1];
			String[] probe = { "ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", output };
			Process p = start(probe, probe.length, ProcessBuilder.Redirect.DISCARD, ProcessBuilder.Redirect.PIPE);
			String duration = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
			if (p.waitFor() == 0 && duration != null && duration.matches("[\\d.]+"))
			{
				ShadowMediaMetadataRetriever.addMetadata(output, MediaMetadataRetriever.METADATA_KEY_DURATION,
						String.valueOf(Math.round(Double.parseDouble(duration) * 1000)));
			}
			transcode.progressCallback(100);
		}
		return rc;
	}

	private void report (int key, String value)
	{
		if (value != null)
		{
			transcode.probeCallback(key, value);
		}
	}

	private static Process start (String[] cmd, int n, ProcessBuilder.Redirect err, ProcessBuilder.Redirect out)
			throws IOException
	{
		return new ProcessBuilder(Arrays.copyOf(cmd, n)).redirectError(err).redirectOutput(out).start();
	}

	private static double seconds (Matcher m)
	{
		return Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
	}
}
