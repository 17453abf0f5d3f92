package com.seldezo.audio;

import com.seldezo.wearable.WearableDevice;

/**
 * The interface for a platform-specific decoder.
 */
public interface Decoder {
	/**
	 * Sets the name of the underlying codec. This method should not be called if the decoder is active.
	 */
	void setName(String name);

	/**
	 * Gets the name of the underlying codec.
	 */
	String getName();

	/**
	 * Enables or disables the decoder.
	 */
	void setEnabled(boolean enabled);

	/**
	 * Muting is set apart from setEnabled and setGain. The interface does not tie it to either.
	 */
	void setMuted(boolean muted);

	/**
	 * Sets an arbitrary context object for this decoder.
	 */
	void setContext(Object context);

	/**
	 * Returns the current context object that was set for this decoder.
	 */
	Object getContext();

	/**
	 * Sets the delegate listener that will be notified of major decoding events.
	 */
	void setListener(DecoderListener value);

	/**
	 * The player listener comes with its own context object. That context is separate from the one
	 * set by setContext and from the DecoderListener set by setListener.
	 */
	void setPlayerListener(PlayerListener value, Object myContext);
	
	/**
	 * This takes the same WearableDevice type that Encoder, AudioManager and this decoder's
	 * recorder side accept.
	 */
	void setWearableDevice(WearableDevice value);
	
	/**
	 * Sets the output sample rate.
	 */
	void setSampleRate(int value);

	/**
	 * Sets the output number of channels.
	 */
	void setChannels(int value);

	/**
	 * Gets whether this decoder is ready to receive data.
	 */
	boolean isReady();

	/**
	 * Gets whether this decoder has finished decoding all of its data.
	 */
	boolean isFinished();

	/**
	 * Gets the number of frames that have been decoded but not sent to the listener yet.
	 */
	int getFrameCount();

	/**
	 * Sets the gain (volume level from 0.0 to 1.0) of this codec.
	 */
	void setGain(double gain);

	/**
	 * Sets the maximum input data size in bytes. Input data larger than this will be split into smaller chunks.
	 */
	void setBufferSize(int value);

	/**
	 * Starts or resumes the decoding process.
	 */
	void start();

	/**
	 * Pauses the decoding process. The decoder will hold onto any data in its buffers until start() or reset() is called.
	 */
	void stop();

	/**
	 * Clears out all pending decoded data without explicitly stopping the decoder.
	 */
	void flush();

	/**
	 * Resets this decoder, clearing out any data in its buffers. Identical to calling stop() then flush().
	 */
	void reset();

	/**
	 * Sends an encoded frame to this decoder.
	 * @param data Contains the original encoded frame, and should not be overwritten until the whole frame is processed.
	 * @param length The byte length of the encoded frame. Will be <= data.length.
	 * @param endOfStream Indicates whether this is the last frame of encoded data for this stream.
	 */
	void decodeFrame(byte[] data, int length, boolean endOfStream);

	/**
	 * Returns the result of the most recently decoded block of data.
	 * @return The decoded data; null if there is no data.
	 */
	byte[] getOutput();

	/**
	 * Gets the last error that occurred during the decoding process. <code>0</code> means no error.
	 */
	int getErrorCode();

	/**
	 * Prepares playback for a stream with the codec header, the sender's gain and whether audio
	 * processing (AGC) applies. The listener gets onDecoderReady, or onDecoderError.
	 */
	void prepare(byte[] codecHeader, int gain, boolean audioProcessing);

	/**
	 * Sets the duration of one packet in ms.
	 */
	void setPacketSize(int packetDuration);

	/**
	 * The packet to give in place of a lost one.
	 */
	byte[] getEmptyPacket();

	void setAgc(boolean agc);

	void setCodecVersion(int codecVersion);

	void setId(int id);

	/**
	 * Sets the sender, whose playback gain is learned from message to message.
	 */
	void setSenderName(String name);

	void pause();

	void resume();

	/**
	 * The playback level now, 0 to 100.
	 */
	int getLevel();

	/**
	 * Whether too much of the stream was clipped.
	 */
	boolean isOverloaded();
}
