package com.seldezo.audio;

import com.seldezo.wearable.WearableDevice;

/**
 * This is the capture-side counterpart to Decoder. Raw short samples go in through encodeSamples,
 * and encoded bytes come out through getEncodedData.
 */
public interface Encoder {
	String getName();
	boolean isEnabled();

	void reset();
	boolean isActive();
	/**
	 * Tells whether the encoder is open.
	 */
	boolean isOpen();

	void setWearableDevice(WearableDevice value);
	
	int getFrameSize();
	int getMaxSize();
	int getSampleRate();
	int getChannels();
	int getBitrate();
	
	int getTimestamp();
	int getPacketCount();
	byte[] getEncodedData();

	boolean configure(int sampleRate, boolean encrypt);
	EncoderConfig getConfig();
	
	void setListener(EncoderListener listener);

	void encodeSamples(short[] buffer);

	void start();
	void stop();

	Recorder createRecorder(WearableDevice device);

	/**
	 * The duration of one packet in ms.
	 */
	int getPacketDuration();
	int getPacketsPerSecond();
	/**
	 * The codec header that tells the decoder how the packets were encoded.
	 */
	byte[] getHeader();
	/**
	 * The current recording level, 0 to 100.
	 */
	int getLevel();
	boolean isDenoiserEnabled();
	boolean isWaitForBluetooth();
}
