/*
 * Base for decoders that play PCM through a Player: subclasses produce samples in decodeSamples,
 * and the player pulls them through readSamples, which asks the listener for another packet
 * whenever none are waiting. setWearableDevice creates the player, choosing AudioTrackPlayer when
 * the device is null and WearablePlayer otherwise. The constructor leaves the player null, so
 * setWearableDevice must run before the methods that call the player directly. prepare then fixes
 * the sample rate, resets the end-of-stream flag and level meter, and sizes the player window,
 * while player callbacks become listener events that carry userContext.
 */
package com.seldezo.platform.audio;

import android.content.Context;

import com.seldezo.audio.AudioLevelMeter;
import com.seldezo.audio.Decoder;
import com.seldezo.audio.DecoderListener;
import com.seldezo.audio.Player;
import com.seldezo.audio.PlayerListener;
import com.seldezo.wearable.WearableDevice;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class BaseAudioDecoder implements Decoder, AudioSink {
	public BaseAudioDecoder(Context appContext) {
		this.appContext = appContext;
	}

	@Override
	public void setChannels(int channels) {
		if (channels >= 0) {
			player.setPosition(channels);
		}
	}

	@Override
	public void setWearableDevice(WearableDevice device) {
		// The swap happens under the lock, and the replaced player is stopped afterwards outside
		// it; a repeat call with the same device and an existing player keeps that player and
		// stops nothing.
		Player pl = null;
		synchronized (this) {
			pl = player;
			if (pl == null || device != wearableDevice) {
				wearableDevice = device;
				if (wearableDevice == null) {
					player = new AudioTrackPlayer(appContext, this);
				}
				else {
					player = new WearablePlayer(this, wearableDevice);
				}
			}
			else {
				pl = null;
			}
		}
		if (pl != null) {
			pl.stop();
		}
	}

	@Override
	public void decodeFrame(byte[] bytes, int sequence, boolean fec) {
	}
	
	/**
	 * Pulls the next packet from the listener when no decoded samples wait. A null packet means
	 * the stream has ended; the listener is then told the decoder finished, once.
	 */
	@Override
	public short[] readSamples() {
		short[] samples = decodeSamples();
		// finished stays true after the end of stream until prepare clears it, so later calls
		// return only what decodeSamples still yields.
		if (samples == null && listener != null && !finished) {
			byte[] packet = listener.onDecoderData(this, userContext);
			if (packet == null) {
				finished = true;
				listener.onDecoderFinished(this, userContext);
				return null;
			}
			// Only one packet is fetched per call, so samples may still be null when that packet
			// decodes to nothing.
			decodeFrame(packet, packet.length, false);
			samples = decodeSamples();
		}
		// Every returned block feeds the level meter behind getLevel and isOverloaded.
		if (samples != null && gainControl != null) {
			gainControl.addSamples(samples);
		}
		return samples;
	}

	/**
	 * The header written by BaseAudioEncoder gives the sample rate; without one, AMR plays at 8000
	 * Hz and other codecs at 48000 Hz. The player gets the sender's gain as its level.
	 */
	@Override
	public void prepare(byte[] codecHeader, int gain, boolean audioProcessing) {
		int rate = 0;
		if (codecHeader != null && codecHeader.length >= 4) {
			// For example, header bytes 0x80, 0x3E, 0, 0 give 16000 Hz.
			rate = ByteBuffer.wrap(codecHeader, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
		}
		if (rate <= 0) {
			rate = "amr".equals(getName()) ? 8000 : 48000;
		}
		sampleRate = rate;
		finished = false;
		gainControl = new AudioLevelMeter(sampleRate);
		// 60 ms is used while no packet duration has been set.
		int windowMs = packetSize > 0 ? packetSize : 60;
		// The last argument is false only when both audio processing and agc are on.
		boolean ok = player.setWindow(1, sampleRate, 16, windowMs, !(audioProcessing && agc));
		// playing and onDecoderReady follow only a window the player accepted; otherwise the
		// listener gets onDecoderError.
		if (ok) {
			player.setBufferSize(gain);
			playing = true;
			if (listener != null) {
				listener.onDecoderReady(this, userContext);
			}
		}
		else if (listener != null) {
			listener.onDecoderError(this, userContext);
		}
	}

	@Override
	public void setPacketSize(int packetDuration) {
		packetSize = packetDuration;
	}

	/**
	 * An empty packet is a lost one, which the codec conceals.
	 */
	@Override
	public byte[] getEmptyPacket() {
		return new byte[0];
	}

	@Override
	public void setAgc(boolean agc) {
		this.agc = agc;
	}

	@Override
	public void setCodecVersion(int codecVersion) {
		this.codecVersion = codecVersion;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * The player keeps its AGC state by sender.
	 */
	@Override
	public void setSenderName(String name) {
		if (name != null) {
			player.setSource(name);
		}
	}

	@Override
	public void pause() {
		player.pause();
	}

	@Override
	public void resume() {
		player.resume();
	}

	@Override
	public int getLevel() {
		if (gainControl != null) {
			// The level is read at the player's current duration, and is 0 before prepare creates
			// the meter.
			return gainControl.getLevelAt(player.getDuration());
		}
		return 0;
	}

	@Override
	public boolean isOverloaded() {
		return gainControl != null && gainControl.isClipping();
	}

	@Override
	public byte[] readBytes() {
		return null;
	}

	public abstract short[] decodeSamples();

	@Override
	public void onPlaybackFailed() {
		if (listener != null) {
			listener.onDecoderError(this, userContext);
		}
	}
	
	@Override
	public void onPlaybackStarted() {
		if (listener != null) {
			listener.onDecoderStarted(this, userContext);
		}
	}
	
	@Override
	public void onPlaybackEnded() {
		if (listener != null) {
			listener.onDecoderStopped(this, userContext);
		}
	}

	@Override
	public Object getContext() {
		return userContext;
	}

	@Override
	public int getErrorCode() {
		return player.getDuration();
	}

	@Override
	public int getFrameCount() {
        if (gainControl != null) {
            return gainControl.getLevelAt(player.getDuration());
        }
        return 0;
	}
	
	@Override
	public void reset() {
		player.resume();
	}

	@Override
	public void flush() {
		player.pause();
	}
	
	@Override
	public boolean isFinished() {
        return gainControl != null && gainControl.isClipping();
	}

	@Override
	public boolean isReady() {
		return playing;
	}

	@Override
	public void setBufferSize(int size) {
	}

	@Override
	public void setContext(Object context) {
		this.userContext = context;
	}

	@Override
	public void setEnabled(boolean enabled) {
		player.setMuted(enabled);
	}

	@Override
	public void setGain(double gain) {
		player.setVolume(gain);
	}

	@Override
	public void setListener(DecoderListener listener) {
		this.listener = listener;
	}

	@Override
	public void setName(String name) {
		if (name != null && player != null) {
			player.setSource(name);
		}
	}

	@Override
	public void setPlayerListener(PlayerListener listener, Object context) {
		player.setPlayerListener(listener, context);
	}

	@Override
	public void setSampleRate(int sampleRate) {
		if (sampleRate < -40) {
			sampleRate = -40;
		}
		else if (sampleRate > 40) {
			sampleRate = 40;
		}
		this.volume = sampleRate;
	}

	@Override
	public void start() {
		player.start();
	}

	@Override
	public void stop() {
		// Cleared before stopping, so isReady already reports false while the player shuts down.
		playing = false;
		player.stop();
	}
	
	protected Context appContext;
	protected AudioLevelMeter gainControl;
	protected DecoderListener listener;
	/**
	 * Null until setWearableDevice runs; replaced, not reused, when the device changes.
	 */
	protected Player player;
	protected boolean playing;
	protected int channels;
	protected int sampleRate;
	protected int volume;
	protected WearableDevice wearableDevice;
	protected Object userContext;
	protected int packetSize;
	protected boolean agc;
	protected int codecVersion;
	protected int id;
	/**
	 * Set once the listener returns no packet; prepare clears it.
	 */
	protected boolean finished;

	/**
	 * For example, level 50 gives -20 dB, a factor of 0.1.
	 */
	public static float levelToGain(int level) {
		// Volume 0 => -40 db; Volume 100 => 0 db.
		return (float)Math.pow(10, ((0.4 * level) - 40) / 20);
	}
}
