package com.seldezo.util;

import android.view.Window;
import android.view.WindowManager;

/** Window flags for showing over the lock screen, and the app's common window setup. */
public final class WindowUtils {
	private WindowUtils() {
	}

	/**
	 * The flags that show a window over the lock screen: with turnScreenOn the screen is lit, with
	 * dismissKeyguard an insecure keyguard is dismissed (dialogs), with keepScreenOn the screen
	 * stays on.
	 */
	@SuppressWarnings("deprecation")
	public static int getFlags(boolean turnScreenOn, boolean dismissKeyguard, boolean keepScreenOn) {
		int flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
		if (turnScreenOn)
			flags |= WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
		if (dismissKeyguard)
			flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
		if (keepScreenOn)
			flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		return flags;
	}

	/** Lets the window draw behind the system bars; a null window is left alone. */
	public static void setup(Window window) {
		if (window == null)
			return;
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	}

	/** A dialog's window: the common setup, with the keyboard shown when a field takes focus. */
	public static void configureWindow(Window window) {
		if (window == null)
			return;
		setup(window);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
}
