package app.format;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Finds a picked file's path and tells its type from its name.
 */
public class FormatDetector
{
	/**
	 * Reads the file path (the DATA column) of the first row that uri and the selection give.
	 * Returns null when the query gives no row or no path.
	 */
	public static String queryPath (Context context, Uri uri, String selection, String[] selectionArgs)
	{
		String[] projection = { MediaStore.MediaColumns.DATA };
		Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
		if (cursor == null)
		{
			return null;
		}
		try
		{
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		}
		finally
		{
			cursor.close();
		}
	}

	/**
	 * The extension after the last '.', so "/sdcard/clip.mp4" gives "mp4". A name without one
	 * gives null.
	 */
	public static String getFileType (String path)
	{
		int dot = path.lastIndexOf('.');
		return dot == -1 ? null : path.substring(dot + 1);
	}
}
