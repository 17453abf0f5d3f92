package com.seldezo.audio;

/**
 * Every callback gets both the decoder and a context, so one listener can serve several decoders.
 * onDecoderData is the only callback that returns a value, and a null return drops the frame.
 */
public interface DecoderListener {

	/**
	 * Called when the decoder successfully starts.
	 */
	void onDecoderStarted(Decoder decoder, Object context);
	
	/**
	 * Called when the decoder stops or pauses. 
	 */
	void onDecoderStopped(Decoder decoder, Object context);
	
	/**
	 * Called when the decoder encounters an error.
	 */
	void onDecoderError(Decoder decoder, Object context);
	
	/**
	 * Called when the decoder has decoded a frame and is ready to send it to further playback.
	 * @return A byte array with raw audio data; if null, then the data is ignored.
	 */
	byte[] onDecoderData(Decoder decoder, Object context);

	/**
	 * Called when the decoder is initialized and ready to start receiving data.
	 */
	void onDecoderReady(Decoder decoder, Object context);

	/**
	 * Called when the decoder has gone through several iterations of data with no data left to decode.
	 */
	void onDecoderFinished(Decoder decoders, Object context);
}
