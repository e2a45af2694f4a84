/*
 * Scans a file, or every file under a folder, with MediaScannerConnection and closes the
 * connection when the last scan completes. The caller sets target, and optionally mimeType, before
 * the connection connects; the constructor only builds the connection and does not connect it.
 * Once connected, the inner client walks target, queues each regular file and counts them in
 * pendingScans. Each completion lowers that count, and disconnect is called when it reaches zero.
 */
package app.scan;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.io.File;

public class MediaScanHelper
{
	class ScanConnectionClient implements MediaScannerConnection.MediaScannerConnectionClient
	{
		/** Files queued and not yet completed. */
		public int pendingScans;

		public ScanConnectionClient ()
		{
		}

		/**
		 * Synchronized with onScanCompleted, so no completion is counted before every file of the
		 * target is queued.
		 */
		@Override
		public synchronized void onMediaScannerConnected ()
		{
			if (MediaScanHelper.getTarget(MediaScanHelper.this) == null)
			{
				return;
			}

			this.scanRecursively(MediaScanHelper.getTarget(MediaScanHelper.this), MediaScanHelper.getMimeType(MediaScanHelper.this));
		}

		@Override
		public synchronized void onScanCompleted (String path, Uri uri)
		{
			// Disconnects once the last queued file is done, as a folder queues several.
			if (--this.pendingScans == 0)
			{
				MediaScanHelper.getConnection(MediaScanHelper.this).disconnect();
			}
		}

		/**
		 * Walks depth first. A regular file adds one to pendingScans before scanFile is called,
		 * and a directory recurses into each entry. Example: a folder with two files and a
		 * subfolder holding one file queues three scans, and the third completion disconnects.
		 */
		public final void scanRecursively(File root, String mime)
		{
			Log.i(MediaScanHelper.TAG, "scan " + root.getAbsolutePath());
			if (root.isFile())
			{
				this.pendingScans++;
				MediaScanHelper.getConnection(MediaScanHelper.this).scanFile(root.getAbsolutePath(), null);
			}
			else
			{
				// listFiles returns null when the path is not a readable directory, so this branch
				// queues nothing.
				if (root.listFiles() == null)
				{
					return;
				}
				else
				{
					File[] list = root.listFiles();
					for (File target : list)
					{
						scanRecursively(target, mime);
					}
				}
			}
		}
	}

	public MediaScannerConnection connection = null;
	public ScanConnectionClient client = null;
	public File target = null;
	public String mimeType = null;
	public static final String TAG = "MediaScanHelper";

	public MediaScanHelper(Context context)
	{
		if (this.client == null)
		{
			this.client = new ScanConnectionClient();
		}
		if (this.connection == null)
		{
			this.connection = new MediaScannerConnection(context, this.client);
		}
	}

	/**
	 * Static accessors that let the inner client read the outer instance's fields.
	 */
	public static File getTarget (MediaScanHelper helper)
	{
		return helper.target;
	}

	public static String getMimeType (MediaScanHelper helper)
	{
		return helper.mimeType;
	}

	public static MediaScannerConnection getConnection (MediaScanHelper helper)
	{
		return helper.connection;
	}
}
