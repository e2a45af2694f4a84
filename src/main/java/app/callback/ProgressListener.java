package app.callback;

/**
 * Callback for transcode progress in percent.
 */
public interface ProgressListener {
	public void onProgress(int progress);
}
