/*
 * Maps codec ids to codecs: 2 is AMR and 4 is Opus, with DecoderAmr/DecoderOpus and
 * EncoderAmr/EncoderOpus built for them and null for any other id. Both public createEncoder forms
 * end in the three-argument one, which uses a supplied EncoderConfig as is or else derives
 * quality, complexity, sample rate and level from Config. The lazy dependencies are fetched only
 * while a codec is built, and the audio route is queried again on each Opus build that reads
 * Config.
 */
package com.seldezo.platform.audio;

import android.content.Context;

import com.seldezo.audio.AudioManager;
import com.seldezo.audio.CodecFactory;
import com.seldezo.audio.Decoder;
import com.seldezo.audio.Encoder;
import com.seldezo.audio.EncoderConfig;
import com.seldezo.config.Config;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.core.CoreServices;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.messages.MessageEnvironment;

import dagger.Lazy;

import javax.inject.Inject;

public class DefaultCodecFactory implements CodecFactory {
	private final Context context;
	private final Logger logger;
	private final Config config;
	private final Lazy<Diagnostics> diagnostics;
	private final Lazy<AudioManager> audioManager;
	private final Lazy<MessageEnvironment> messageEnvironment;

	@Inject
	public DefaultCodecFactory(Context context, Logger logger, Config config, Lazy<Diagnostics> diagnostics,
			Lazy<AudioManager> audioManager, Lazy<MessageEnvironment> messageEnvironment) {
		this.logger = logger;
		this.config = config;
		this.context = context;
		this.diagnostics = diagnostics;
		this.audioManager = audioManager;
		this.messageEnvironment = messageEnvironment;
	}
	
	@Override
	public int getAmrCodecId() {
		return 2;
	}
	
	@Override
	public int getPrimaryCodecId() {
		return 4;
	}
	
	@Override
	public int getSecondaryCodecId() { 
		return 6;
	}
	
	@Override
	public String getCodecName(int codecId) {
		// The secondary id 6 has no name here and gets null, as does any unknown id.
		switch (codecId) {
		case 2:
			return "amr";
		case 4:
			return "opus";
		}
		return null;
	}

	@Override
	public Decoder createDecoder(int codecId) {
		Decoder decoder = null;
		switch (codecId) {
		case 2:
			decoder = new DecoderAmr(context);
			break;
		case 4:
			decoder = new DecoderOpus(context);
			break;
		}
		// Each new decoder is given no wearable device before it gets the packet-loss setting.
		if (decoder != null) {
			decoder.setWearableDevice(null);
			decoder.setChannels(getPacketLossPercent());
		}
		return decoder;
	}
	
	@Override
	public Encoder createEncoder(int codecId, int frameSize) {
		return createEncoder(codecId, frameSize, null);
	}

	@Override
	public Encoder createEncoder(int codecId, EncoderConfig encoderConfig) {
		// If encoderConfig is null, the Config path runs with frameSize 0, giving an 8000 Hz
		// default when Config sets no rate.
		return createEncoder(codecId, 0, encoderConfig);
	}

	public Encoder createEncoder(int codecId, int frameSize, EncoderConfig encoderConfig) {
		BaseAudioEncoder encoder = null;
		switch (codecId) {
			case 4: {
				// A supplied EncoderConfig replaces every Config-derived setting, but low latency
				// and codec override are applied either way.
				if (encoderConfig != null) {
					encoder = new EncoderOpus(encoderConfig);
				}
				else {
					EncoderOpus opus = new EncoderOpus();
					encoder = opus;
					opus.setQuality(getOpusBitrate(frameSize));
					opus.setComplexity(getOpusComplexity());
					opus.setSampleRate(getSampleRate(frameSize));
					encoder.setLevel(getEncoderGain());
				}
				encoder.setLowLatencyEnabled(isLowLatencyEnabled());
				encoder.setCodecOverrideEnabled(isCodecOverrideEnabled());
				break;
			}
			case 2: {
				if (encoderConfig != null) {
					encoder = new EncoderAmr(encoderConfig);
				}
				else {
					encoder = new EncoderAmr();
					encoder.setQuality(getEncoderComplexity());
					encoder.setLevel(getDefaultBitrate());
				}
				encoder.setLowLatencyEnabled(isLowLatencyEnabled());
				encoder.setCodecOverrideEnabled(isCodecOverrideEnabled());
				break;
			}
		}
		// Unknown ids reach here with null, so no logger or listener is attached.
		if (encoder != null) {
			encoder.setLogger(logger);
			encoder.setListener(diagnostics.get());
		}
		return encoder;
	}

	// Returns false if the Firebase config is not available.
	private boolean isFirebaseEnabled() {
		FirebaseConfig firebaseConfig = CoreServices.resolveFirebaseConfig();
		return (firebaseConfig != null) && firebaseConfig.isCodecEnabled();
	}

	private boolean isCodecOverrideEnabled() {
		// The local setting or the remote FirebaseConfig flag is enough to turn it on.
		return config.getCodecOverride().getValue() || isFirebaseEnabled();
	}

	private int getDefaultOpusParam(int frameSize) {
		switch (frameSize) {
		case 40:
		case 60:
		case 80:
		case 100:
			return 1;
		default:
			return 16000;
		}
	};

	private boolean isNarrowbandForced() {
		// An explicit flag wins; on a Bluetooth route, narrowband is forced unless wideband is
		// allowed, and other routes never force it.
		if (config.getForceNarrowband().getValue()) {
			return true;
		}
		if (audioManager.get().getAudioRoute() == AudioManager.AudioRoute.BLUETOOTH) {
			return !config.getBluetoothWideband().getValue();
		}
		return false;
	}

	private boolean isLowLatencyEnabled() {
		return messageEnvironment.get().isMuted();
	}

	private int getDefaultBitrate() {
		return config.getDefaultBitrate().getValue();
	}

	private int getDefaultSampleRate(int frameSize) {
		// For example, 60 gives 24000, 0 gives 8000, and an unlisted 30 falls to 16000.
		switch (frameSize) {
			case 0:
				return 8000;
			case 20:
				return 16000;
			case 40:
			case 60:
			case 80:
			case 100:
				return 24000;
			default:
				return 16000;
		}
	}

	private int getEncoderComplexity() {
		// Clamped to 1..10, so 0 becomes 1 and 15 becomes 10.
		return Math.min(10, Math.max(1, config.getEncoderComplexity().getValue()));
	}

	private int getSampleRate(int frameSize) {
		if (isNarrowbandForced()) {
			return 8000;
		}
		int sampleRate = config.getSampleRate().getValue();
		if (sampleRate <= 0) {
			sampleRate = getDefaultSampleRate(frameSize);
		}
		// A configured 96000 becomes 48000; with nothing configured and frameSize 20 the result is
		// 16000.
		return Math.min(48000, Math.max(8000, sampleRate));
	}

	private int getEncoderGain() {
		return config.getEncoderGain().getValue();
	}

	private int getOpusComplexity() {
		return config.getOpusComplexity().getValue();
	}

	private int getPacketLossPercent() {
		// Returns -1 while packet loss is disabled; otherwise the value is clamped to 0..100, so
		// 150 becomes 100.
		if (config.getPacketLossEnabled().getValue()) {
			return Math.min(100, Math.max(0, config.getPacketLossPercent().getValue()));
		}
		return -1;
	}

	private int getOpusBitrate(int frameSize) {
		// Uses the configured value if set, otherwise a default for the frame size.
		int opusParam = config.getOpusParam().getValue();
		if (opusParam <= 0) {
			opusParam = getDefaultOpusParam(frameSize);
		}
		// The parameter is held to 1..20 before the bitrate is worked out from it and the Opus
		// complexity; a configured 30 becomes 20.
		opusParam = Math.min(20, opusParam);
		opusParam = Math.max(1, opusParam);
		return EncoderOpus.calculateBitrate(opusParam, getOpusComplexity());
	}
}
