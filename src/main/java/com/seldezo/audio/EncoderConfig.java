package com.seldezo.audio;

/**
 * Encoder settings that a channel can carry in place of the ones derived from the local config:
 * sample rate in Hz, packet duration in ms, quality (the codec's bitrate step or bitrate) and level
 * (recording gain or codec mode). A value of 0 or less leaves the encoder's own setting.
 */
public class EncoderConfig {
	private final int sampleRate;
	private final int packetDuration;
	private final int quality;
	private final int level;

	public EncoderConfig(int sampleRate, int packetDuration, int quality, int level) {
		this.sampleRate = sampleRate;
		this.packetDuration = packetDuration;
		this.quality = quality;
		this.level = level;
	}

	public int getSampleRate() {
		return sampleRate;
	}

	public int getPacketDuration() {
		return packetDuration;
	}

	public int getQuality() {
		return quality;
	}

	public int getLevel() {
		return level;
	}
}
