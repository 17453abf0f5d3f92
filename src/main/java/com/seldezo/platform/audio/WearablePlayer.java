package com.seldezo.platform.audio;

import com.seldezo.audio.Player;
import com.seldezo.audio.PlayerListener;
import com.seldezo.wearable.WearableDevice;

/**
 * Plays the PCM an {@link AudioSink} gives on a wearable's speaker instead of an AudioTrack. It
 * takes the Player calls as {@link AudioTrackPlayer} does: setWindow takes the format (channels,
 * sample rate, bits per sample), setMuted mutes, setVolume sets the playback rate (which the
 * wearable cannot change, so it only scales the reported position), and setBufferSize and
 * setPosition set the level in percent. start begins a worker thread that pulls blocks from the
 * sink until stop is called. Only 16-bit audio is played.
 */
public class WearablePlayer implements Player {
	private final AudioSink sink;
	private final WearableDevice device;
	private final Object lock = new Object();
	private PlayerListener listener;
	private Object listenerContext;
	private Thread worker;
	private int channels;
	private int sampleRate;
	private boolean prepared;
	private boolean restart;
	private volatile boolean stopped;
	private volatile boolean paused;
	private volatile boolean muted;
	private volatile double volume = 1.0;
	private volatile double streamLevel = 1.0;
	private volatile double rate = 1.0;
	private volatile long playedFrames;
	private static final int POLL_MS = 50;

	public WearablePlayer(AudioSink sink, WearableDevice device) {
		this.sink = sink;
		this.device = device;
	}

	@Override
	public void setPlayerListener(PlayerListener listener, Object context) {
		this.listener = listener;
		this.listenerContext = context;
	}

	@Override
	public boolean setWindow(int channels, int sampleRate, int sampleSize, int windowSize, boolean disableAgc) {
		if ((channels != 1 && channels != 2) || sampleSize != 16 || sampleRate < 1 || device == null) {
			return false;
		}
		synchronized (lock) {
			this.channels = channels;
			this.sampleRate = sampleRate;
			prepared = true;
		}
		return true;
	}

	@Override
	public void start() {
		synchronized (lock) {
			if (!prepared) {
				return;
			}
			if (worker != null) {
				// A stopped worker that has not ended yet starts the new one when it ends.
				restart = stopped;
				return;
			}
			launch();
		}
	}

	private void launch() {
		stopped = false;
		paused = false;
		worker = new Thread(this::run, "Wearable player");
		worker.start();
	}

	private void run() {
		if (!device.startPlayback(sampleRate, channels)) {
			finish(false);
			return;
		}
		if (sink != null) {
			sink.onPlaybackStarted();
		}
		boolean ok = true;
		long lastReport = -1;
		while (!stopped) {
			if (paused) {
				synchronized (lock) {
					try {
						lock.wait(POLL_MS);
					} catch (InterruptedException e) {
						break;
					}
				}
				continue;
			}
			short[] samples = sink == null ? null : sink.readSamples();
			if (samples == null || samples.length == 0) {
				synchronized (lock) {
					try {
						lock.wait(POLL_MS);
					} catch (InterruptedException e) {
						break;
					}
				}
				continue;
			}
			double level = muted ? 0.0 : volume * streamLevel;
			if (level < 1.0) {
				short[] scaled = new short[samples.length];
				for (int i = 0; i < samples.length; i++) {
					scaled[i] = (short) (samples[i] * level);
				}
				samples = scaled;
			}
			if (device.writeAudio(samples) < 0) {
				ok = false;
				break;
			}
			playedFrames += samples.length / Math.max(1, channels);
			long position = getDuration() / 100;
			PlayerListener l = listener;
			if (l != null && position != lastReport) {
				lastReport = position;
				l.onPlayerPosition((int) (100 * position), listenerContext);
			}
		}
		device.stopPlayback();
		finish(ok);
	}

	private void finish(boolean ok) {
		synchronized (lock) {
			worker = null;
		}
		if (sink != null) {
			if (ok) {
				sink.onPlaybackEnded();
			} else {
				sink.onPlaybackFailed();
			}
		}
		synchronized (lock) {
			if (restart) {
				restart = false;
				if (worker == null && prepared) {
					launch();
				}
			}
		}
	}

	@Override
	public void stop() {
		stopped = true;
		synchronized (lock) {
			restart = false;
			lock.notifyAll();
		}
	}

	@Override
	public void pause() {
		paused = true;
	}

	@Override
	public void resume() {
		paused = false;
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	@Override
	public void reset() {
		stop();
		synchronized (lock) {
			prepared = false;
		}
		playedFrames = 0;
	}

	@Override
	public boolean isPlaying() {
		synchronized (lock) {
			return worker != null && !paused;
		}
	}

	/**
	 * A new source plays from the start.
	 */
	@Override
	public void setSource(String source) {
		playedFrames = 0;
	}

	@Override
	public int getDuration() {
		return sampleRate > 0 ? (int) (1000 * playedFrames * rate / sampleRate) : 0;
	}

	@Override
	public void setPosition(int percent) {
		streamLevel = Math.min(100, Math.max(0, percent)) / 100.0;
	}

	@Override
	public void setMuted(boolean muted) {
		this.muted = muted;
	}

	@Override
	public void setVolume(double rate) {
		this.rate = Math.min(2.0, Math.max(1.0, rate));
	}

	@Override
	public void setBufferSize(int percent) {
		volume = Math.min(100, Math.max(0, percent)) / 100.0;
	}
}
