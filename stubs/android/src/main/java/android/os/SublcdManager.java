// Stand-in for the Telo device firmware's outer-LCD service (android.os.SublcdManager, system service
// "sublcd"), which only those devices have: only the members the app calls. Elsewhere the service is
// absent, so the app never gets an instance.
package android.os;

import android.content.Context;

/** The small outer display: text drawn into its content area until cleared or flushed. */
public class SublcdManager {
	private boolean registered;
	private String text;

	public synchronized void registerEvent(Context context) {
		registered = true;
	}

	public synchronized void unregisterEvent(Context context) {
		registered = false;
	}

	public synchronized void clearContentArea(Context context, boolean redraw) {
		text = null;
	}

	public synchronized void drawText(Context context, int x, int y, int width, int height, int lineHeight,
			String text, int color, int lines, int mode) {
		this.text = text;
	}

	/** Gives the display back to the system's default screen. */
	public synchronized void flush(Context context) {
		text = null;
	}
}
