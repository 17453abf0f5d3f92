package com.seldezo.platform.audio;

/**
 * Voice activation settings for a sensitivity of MIN (least sensitive) to MAX (most sensitive);
 * values outside are clamped. A more sensitive setting takes speech at a lower denoiser voice
 * probability, a lower recording level and a smaller share of voiced frames.
 */
public final class VoxSensitivity {
	public static final int MIN = 1;
	public static final int MAX = 5;

	private VoxSensitivity() {
	}

	private static int steps(int sensitivity) {
		return Math.min(MAX, Math.max(MIN, sensitivity)) - MIN;
	}

	/**
	 * The voice probability (0 to 1) a frame must exceed: 0.9 down to 0.3.
	 */
	public static float getThreshold(int sensitivity) {
		return 0.9f - 0.15f * steps(sensitivity);
	}

	/**
	 * The lowest recording level (0 to 100) that counts as voice: 30 down to 10.
	 */
	public static int getMinLevel(int sensitivity) {
		return 30 - 5 * steps(sensitivity);
	}

	/**
	 * The share of frames during the activation time that must be voice: 0.9 down to 0.5.
	 */
	public static double getVoiceRatio(int sensitivity) {
		return 0.9 - 0.1 * steps(sensitivity);
	}
}
