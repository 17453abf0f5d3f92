package com.seldezo.util;

import android.os.Build;

/** Tells emulators and instrumented test runs from real use. */
public final class EmulatorDetector {
	private EmulatorDetector() {
	}

	public static boolean isEmulator() {
		String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
		String model = Build.MODEL == null ? "" : Build.MODEL;
		String hardware = Build.HARDWARE == null ? "" : Build.HARDWARE;
		return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
				|| model.contains("Emulator") || model.contains("Android SDK built for")
				|| hardware.equals("goldfish") || hardware.equals("ranchu");
	}

	/** True when the instrumentation test runner (AndroidJUnitRunner) is loaded in this process. */
	public static boolean isInstrumentedTest() {
		try {
			Class.forName("androidx.test.runner.AndroidJUnitRunner");
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}
}
