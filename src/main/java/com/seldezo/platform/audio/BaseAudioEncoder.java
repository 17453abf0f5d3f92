package com.seldezo.platform.audio;

import com.seldezo.audio.AudioManager;
import com.seldezo.audio.Encoder;
import com.seldezo.audio.EncoderConfig;
import com.seldezo.audio.EncoderListener;
import com.seldezo.audio.Recorder;
import com.seldezo.audio.RecorderEvents;
import com.seldezo.config.ConfigKeys;
import com.seldezo.core.CoreServices;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.wearable.WearableDevice;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Records from the microphone (or a wearable) and encodes the audio one packet at a time. The
 * subclass supplies the codec (openCodec, encodeFrame, closeCodec) and its sample rate.
 * configure opens the codec and prepares the recorder; the listener gets onEncoderReady once the
 * recorder is ready, start then begins capturing, and every packet is passed on through
 * onEncoderData.
 */
public abstract class BaseAudioEncoder implements Encoder, RecorderEvents {
	/**
	 * Packet duration when no config gives one, in ms.
	 */
	public static final int DEFAULT_PACKET_DURATION = 60;

	private final EncoderConfig config;
	private EncoderListener listener;
	private Diagnostics diagnostics;
	protected Logger logger;
	private WearableDevice wearable;
	private Recorder recorder;
	private int quality;
	private int level;
	private boolean lowLatency;
	private boolean codecOverride;
	private boolean open;
	private boolean active;
	private double gain = 1.0;
	private int packetCount;
	private short[] packet;
	private int packetPos;
	private byte[] encodedData;
	private boolean configApplied;

	public BaseAudioEncoder() {
		this(null);
	}

	public BaseAudioEncoder(EncoderConfig config) {
		this.config = config;
	}

	/**
	 * Codec quality: bitrate (Opus) or complexity step.
	 */
	public void setQuality(int quality) {
		this.quality = quality;
	}

	/**
	 * Codec level: encoder gain (Opus) or bitrate (AMR).
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	public void setLowLatencyEnabled(boolean value) {
		lowLatency = value;
	}

	public void setCodecOverrideEnabled(boolean value) {
		codecOverride = value;
	}

	public boolean isCodecOverrideEnabled() {
		return codecOverride;
	}

	public void setLogger(Logger logger) {
		this.logger = logger;
	}

	/**
	 * Codec failures are reported to diagnostics.
	 */
	public void setListener(Diagnostics diagnostics) {
		this.diagnostics = diagnostics;
	}

	@Override
	public void setListener(EncoderListener listener) {
		this.listener = listener;
	}

	protected abstract boolean openCodec();

	/**
	 * Encodes one packet of samples; returns null on failure.
	 */
	protected abstract byte[] encodeFrame(short[] onePacket);

	protected abstract void closeCodec();

	// A config, when given, replaces the settings once, before the codec opens. It is not applied
	// in the constructor, since subclass fields are set only after it.
	private void applyConfig() {
		if (config == null || configApplied) {
			return;
		}
		configApplied = true;
		if (config.getQuality() > 0) {
			setQuality(config.getQuality());
		}
		if (config.getLevel() > 0) {
			setLevel(config.getLevel());
		}
	}

	@Override
	public boolean isEnabled() {
		return open || recorder != null;
	}

	@Override
	public synchronized boolean isActive() {
		return active;
	}

	@Override
	public synchronized boolean isOpen() {
		return open;
	}

	@Override
	public void setWearableDevice(WearableDevice value) {
		wearable = value;
	}

	/**
	 * Samples in one packet.
	 */
	@Override
	public int getFrameSize() {
		return getPacketDuration() * getSampleRate() / 1000;
	}

	/**
	 * The largest packet size in bytes, at the bitrate.
	 */
	@Override
	public int getMaxSize() {
		int bitrate = getBitrate() > 0 ? getBitrate() : 64000;
		return bitrate / 8 * getPacketDuration() / 1000 + 1;
	}

	@Override
	public int getChannels() {
		return 1;
	}

	@Override
	public int getPacketDuration() {
		return (config != null && config.getPacketDuration() > 0) ? config.getPacketDuration() : DEFAULT_PACKET_DURATION;
	}

	@Override
	public int getPacketsPerSecond() {
		return 1000 / getPacketDuration();
	}

	/**
	 * Time of the next packet from the start of the recording, in ms.
	 */
	@Override
	public synchronized int getTimestamp() {
		return packetCount * getPacketDuration();
	}

	@Override
	public synchronized int getPacketCount() {
		return packetCount;
	}

	@Override
	public synchronized byte[] getEncodedData() {
		return encodedData;
	}

	/**
	 * Header: sample rate (32-bit little-endian), packet duration in ms and channel count (one byte
	 * each).
	 */
	@Override
	public byte[] getHeader() {
		return ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN).putInt(getSampleRate())
				.put((byte) getPacketDuration()).put((byte) getChannels()).array();
	}

	@Override
	public EncoderConfig getConfig() {
		return new EncoderConfig(getSampleRate(), getPacketDuration(), quality, level);
	}

	@Override
	public int getLevel() {
		Recorder r = recorder;
		return r != null ? r.getLevel() : 0;
	}

	@Override
	public boolean isDenoiserEnabled() {
		return !lowLatency && CoreServices.getConfig().getBoolean(ConfigKeys.enableNoiseSuppression);
	}

	@Override
	public boolean isWaitForBluetooth() {
		return CoreServices.getAudioManager().getAudioRoute() == AudioManager.AudioRoute.BLUETOOTH;
	}

	@Override
	public Recorder createRecorder(WearableDevice device) {
		if (device != null) {
			return new WearableRecorder(device);
		}
		MicrophoneRecorder microphone = new MicrophoneRecorder();
		microphone.setLogger(logger);
		return microphone;
	}

	/**
	 * Opens the codec and prepares the recorder.
	 * @param gainDb Recording gain in dB.
	 * @param boost Doubles the gain.
	 */
	@Override
	public boolean configure(int gainDb, boolean boost) {
		Recorder r;
		synchronized (this) {
			applyConfig();
			gain = Math.pow(10, gainDb / 20.0) * (boost ? 2 : 1);
			if (!open) {
				open = openCodec();
			}
			if (!open) {
				reportError("(AUDIO) Failed to open " + getName() + " encoder");
			}
			r = open ? createRecorder(wearable) : null;
			recorder = r;
			packet = new short[Math.max(1, getFrameSize())];
			packetPos = 0;
			packetCount = 0;
		}
		EncoderListener l = listener;
		if (r == null) {
			if (l != null) {
				l.onEncoderStartFailed(this);
			}
			return false;
		}
		r.addListener(this);
		if (!r.start(getSampleRate(), getFrameSize(), true, isDenoiserEnabled(), isWaitForBluetooth())) {
			synchronized (this) {
				recorder = null;
			}
			if (l != null) {
				l.onEncoderStartFailed(this);
			}
			return false;
		}
		return true;
	}

	@Override
	public void start() {
		Recorder r;
		synchronized (this) {
			r = recorder;
			active = r != null;
		}
		if (r != null) {
			r.startRecording();
		} else if (listener != null) {
			listener.onEncoderStartFailed(this);
		}
	}

	@Override
	public void stop() {
		Recorder r;
		synchronized (this) {
			r = recorder;
			recorder = null;
			active = false;
		}
		if (r != null) {
			r.stop();
		}
		close();
	}

	/**
	 * Drops the recording in progress: the listener is told it was aborted.
	 */
	@Override
	public void reset() {
		Recorder r;
		synchronized (this) {
			r = recorder;
			recorder = null;
			active = false;
			packetPos = 0;
		}
		if (r != null) {
			r.clearListeners();
			r.stop();
		}
		close();
		if (r != null && listener != null) {
			listener.onEncoderAborted(this);
		}
	}

	private synchronized void close() {
		if (open) {
			open = false;
			closeCodec();
		}
	}

	/**
	 * Applies the gain and encodes whole packets; a partial packet waits for the next samples.
	 */
	@Override
	public void encodeSamples(short[] buffer) {
		if (buffer == null) {
			return;
		}
		for (short sample : buffer) {
			byte[] data = null;
			boolean full = false;
			synchronized (this) {
				if (!open || packet == null) {
					return;
				}
				double v = sample * gain;
				packet[packetPos++] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v));
				if (packetPos == packet.length) {
					packetPos = 0;
					full = true;
					data = encodeFrame(packet.clone());
					if (data != null) {
						encodedData = data;
						packetCount++;
					}
				}
			}
			if (full && listener != null) {
				if (data != null) {
					listener.onEncoderData(this, data, 0, data.length);
				} else {
					reportError("(AUDIO) Failed to encode " + getName() + " packet");
					listener.onEncoderFailed(this);
					return;
				}
			}
		}
	}

	private void reportError(String message) {
		if (logger != null) {
			logger.logError(message, null);
		}
		if (diagnostics != null) {
			diagnostics.reportError(message);
		}
	}

	@Override
	public void onRecordReady(Recorder value, int sampleRate) {
		if (listener != null) {
			listener.onEncoderReady(this);
		}
	}

	@Override
	public void onRecordStarted(Recorder value) {
		if (listener != null) {
			listener.onEncoderStarted(this);
		}
	}

	@Override
	public void onRecordData(Recorder value, short[] data) {
		encodeSamples(data);
	}

	@Override
	public void onRecordStopped(Recorder value) {
		close();
		if (listener != null) {
			listener.onEncoderStopped(this);
		}
	}

	@Override
	public void onRecordPaused(Recorder value) {
		synchronized (this) {
			active = false;
		}
	}

	@Override
	public void onRecordInterrupted(Recorder value) {
		reset();
	}

	@Override
	public void onRecordInitFailed(Recorder value) {
		close();
		if (listener != null) {
			listener.onEncoderStartFailed(this);
		}
	}

	@Override
	public void onRecordError(Recorder value) {
		close();
		if (listener != null) {
			listener.onEncoderFailed(this);
		}
	}
}
