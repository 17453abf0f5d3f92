package com.seldezo.audio;

/**
 * Creates the platform decoders and encoders for the voice codecs. Codec ids are bit flags, so a
 * set of codecs is the OR of their ids.
 */
public interface CodecFactory {
	int getAmrCodecId();

	int getPrimaryCodecId();

	int getSecondaryCodecId();

	/**
	 * Gets the name of a codec, or null for an unknown id.
	 */
	String getCodecName(int codecId);

	Decoder createDecoder(int codecId);

	Encoder createEncoder(int codecId, int frameSize);

	Encoder createEncoder(int codecId, EncoderConfig encoderConfig);

	/**
	 * Gets the ids of the codecs this factory can decode, ORed together.
	 */
	default int getSupportedCodecs() {
		return getAmrCodecId() | getPrimaryCodecId();
	}
}
