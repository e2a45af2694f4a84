/*
 * Declares a callback that receives an integer code and a message string.
 */
package app.callback;

public interface StatusListener {
	public void onStatus(int rc, String msg);
}
