package com.seldezo.platform.audio;

import com.seldezo.audio.Encoder;
import com.seldezo.contacts.Contact;
import com.seldezo.wearable.WearableDevice;

/**
 * Voice activation: listens to the microphone (or a wearable), tells its listener when speech
 * starts and ends, and feeds the speech to the message encoder while transmitting.
 */
public interface Vox {
	/**
	 * Starts listening for a message to the contact.
	 * @param explicit True when the user started talking, so voice counts as started at once.
	 */
	void start(Contact contact, WearableDevice wearable, boolean explicit, VoxEvents events);

	/**
	 * Listens for a spoken command at the sample rate, ending after deactivationTime ms of silence.
	 */
	void startVoiceCommand(int sampleRate, int tailTime, int deactivationTime, VoxEvents events);

	void stop();

	/**
	 * Tells the listener that voice activation was interrupted.
	 */
	void interrupt();

	/**
	 * Stops listening even while transmitting.
	 */
	void release();

	int getSampleRate();

	Encoder getEncoder();
}
