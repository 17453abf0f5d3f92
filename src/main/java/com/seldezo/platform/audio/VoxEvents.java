package com.seldezo.platform.audio;

/**
 * Events of {@link Vox}.
 */
public interface VoxEvents {
	/**
	 * Whether the listener is sending the voice now; while it is, silence ends the voice.
	 */
	boolean isTransmitting(Vox vox);

	void onVoiceStarted(Vox vox);

	void onVoiceEnded(Vox vox);

	void onVoiceCaptureStarted(Vox vox);

	void onVoxStopped(Vox vox);

	void onVoxInterrupted(Vox vox);

	/**
	 * One analysed frame.
	 * @param voice Whether both the voice detector and the denoiser found speech in it.
	 * @param level The recorder's level.
	 */
	void onVoxFrame(Vox vox, short[] frame, boolean voice, int level);
}
