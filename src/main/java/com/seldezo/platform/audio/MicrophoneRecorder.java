/*
 * Captures mono 16-bit microphone audio on a worker thread and delivers fixed-size packets to
 * registered listeners. start() stores the settings and launches the thread, which takes a
 * process-wide lock shared by every instance, checks the record permission, and tries several
 * sample rates, sources and buffer sizes until an AudioRecord initializes. It then sets startGate
 * and blocks on resumeGate until startRecording() or stop() opens it. Each full packet passes
 * through optional denoising, AGC and rate conversion before onRecordData. While the route is
 * Bluetooth, a zero-filled track is written about once a second, and every exit path releases the
 * recorder and the shared lock.
 */
package com.seldezo.platform.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;

import com.seldezo.audio.AudioManager;
import com.seldezo.audio.Recorder;
import com.seldezo.audio.RecorderEvents;
import com.seldezo.client.core.CoreConstants;
import com.seldezo.core.CoreServices;
import com.seldezo.core.Logger;
import com.seldezo.util.ActionResult;
import com.seldezo.util.ArrayUtils;
import com.seldezo.util.DeviceInfo;
import com.seldezo.util.Signal;
import com.seldezo.util.TimeUtils;
import com.seldezo.util.WorkerThread;
import com.seldezo.utils.BufferUtils;

import java.util.ArrayList;

/**
 * Android recorder.
 */
public class MicrophoneRecorder extends Recorder {

	// The default sample rate.
	private static final int DEFAULT_SAMPLE_RATE = 8000;

	// Interval between writes to the Bluetooth output stream
	// (in milliseconds).
	private static final int PLAYBACK_DELAY_MS = 1000;

	// The audio record thread name.
	public static final String AUDIO_RECORD_THREAD_NAME = "Audio record thread";

	// Creates a new instance of the recorder.
	public MicrophoneRecorder() {
	}

	// Indicates whether the last recorder could not be created.
	public static boolean isRecorderBlocked() {
		// Static, so it describes the most recent preparation by any instance: set when no
		// AudioRecord could be created and stop had not been signalled, cleared after a successful
		// creation.
		return recorderBlocked;
	}

	// The recorder thread.
	private WorkerThread recorderThread;

	// External logger.
	protected Logger logger;

	// Stores logger reference.
	public void setLogger(Logger value) {
		// Every use copies the field into a local first, so the logger can be replaced or cleared
		// while the recorder thread is logging.
		logger = value;
	}

	// The requested sample rate.
	private int sampleRate;

	// Number of samples in a packet at the requested sample rate.
	private int packetSize;

	// Audio agc.
	private WebRtcAgc agc;

	// Noise suppression.
	private boolean denoise;

	// The audio level of the microphone, 0-100%.
	private int level;

	// Indicates whether level indicator should be populated
	// during recording.
	private boolean reportLevel;

	// Returns the current audio level.
	@Override
	public int getLevel() {
		// Written by the recorder thread only when reportLevel was requested, and it keeps its
		// last value after recording ends.
		return level;
	}

	// Returns the requested sample rate.
	@Override
	public int getSampleRate() {
		return sampleRate;
	}

	/**
	 * True from start() until stop(), including while the thread is still preparing or waiting for
	 * resume, because it tests only the thread reference.
	 */
	@Override
	public synchronized boolean isRecording() {
		return recorderThread != null;
	}

	/**
	 * This is packetSize from start(), counted in samples at the requested rate, not in bytes.
	 */
	@Override
	public int getBufferSize() {
		return packetSize;
	}

	// Releases the recorder thread waiting for the resume signal.
	@Override
	public void startRecording() {
		// Setting the gate inside its monitor means a recorder thread that checks peekSignaled and
		// then waits under the same monitor cannot miss the release; stop() also calls this to
		// wake a waiting thread.
		synchronized(resumeGate) {
			resumeGate.set();
			resumeGate.notifyWaiters();
		}
	}

	// Stop the execution.
	@Override
	public void stop() {
		WorkerThread t;
		synchronized(this) {
			t = recorderThread;
			// Clearing the reference under the lock makes isRecording() false at once and makes a
			// second stop() find null; stop() does not wait for the thread to finish.
			recorderThread = null;
		}
		if (t != null) {
			// The stop signal is set before the resume gate is opened, so a thread woken by the
			// gate sees the stop and skips recording.
			t.getStopSignal().setAndNotify();
		}
		startRecording();
		// Listeners get onRecordStopped and are cleared even if no thread was running.
		for (RecorderEvents l : getListeners()) {
			l.onRecordStopped(this);
		}
		clearListeners();
	}

	// Called when recorder is to be prepared.
	@Override
	public boolean start(int sampleRate, int packetSize, boolean reportLevel, boolean denoise, boolean useAgc) {
		if (CoreConstants.isPowerLogging()) {
			Logger l = logger;
			if (l != null) {
				l.logEntry("prepare recorder");
			}
		}
		ArrayList<RecorderEvents> listeners = getListeners();
		// Preparation needs at least one listener and positive sizes; otherwise false is returned
		// and no thread starts.
		if ((listeners == null) || listeners.isEmpty()) {
			return false;
		}
		if ((sampleRate < 1) || (packetSize < 1)) {
			return false;
		}
		WorkerThread t;
		synchronized(this) {
			if (recorderThread != null) {
				// A second start() while a thread exists keeps the old settings and ignores the
				// new ones.
				return true; // Already running.
			}
			this.sampleRate = sampleRate;
			this.packetSize = packetSize;
			this.reportLevel = reportLevel;
			this.denoise = denoise;
			if (useAgc) {
				// The AGC is built for the requested rate here; the recorder thread replaces it if
				// the device delivers a different rate.
				agc = new WebRtcAgc(sampleRate, 2);
				Logger l = logger;
				if (l != null) {
					l.logDebug("(AUDIO) Created microphone recorder agc");
				}
			} else {
				agc = null;
			}
			t = new WorkerThread(AUDIO_RECORD_THREAD_NAME) {
				final Signal stopSignal = getStopSignal();
				@Override
				public void run() {
					runRecorder(stopSignal);
				}
			};
			recorderThread = t;
		}
		if (t != null) {
			// The gate is reset before the thread starts, so the thread waits at the resume point
			// until startRecording() or stop() opens it.
			resumeGate.resetLocked();
			t.start();
		}
		return true;
	}

	/**
	 * Guards AudioRecord.startRecording() with a 5000 ms timer: if the call has not returned by
	 * then, the callback logs it, marks the attempt as failed and wakes waiters on the record
	 * object. Returns true only when the call returned without throwing and before the timer
	 * fired; on failure the recorder is released and listeners get onRecordError.
	 */
	private boolean startRecordingWithWatchdog(AudioRecord r) {
		final ActionResult ended = new ActionResult(false);
		final ActionResult fired = new ActionResult(false);
		final AudioRecord watched = r;
		long timerId = CoreServices.resolvePowerManager().startTimer(5000L, (id) -> {
			if (!ended.getValue()) {
				Logger l = logger;
				if (l != null) {
					l.logWarning("(AUDIO) Recorder is deadlocked");
				}
				fired.setValue(true);
				synchronized (watched) {
					watched.notifyAll();
				}
			}
		}, "recorder diaper");
		try {
			try {
				r.startRecording();
			} catch (Throwable ex) {
				// On an exception the recorder is released and the timer cancelled right away, and
				// fired carries the failure to the finally block.
				AudioPlayerHelper.releaseRecorder(r);
				r = null;
				Logger l = logger;
				if (l != null) {
					l.logError("(AUDIO) Recorder threw", ex);
				}
				CoreServices.resolvePowerManager().cancelTimer(timerId);
				fired.setValue(true);
			}
		} finally {
			if (fired.getValue()) {
				AudioPlayerHelper.releaseRecorder(r);
				ArrayList<RecorderEvents> listeners = getListeners();
				for (RecorderEvents l : listeners) {
					l.onRecordError(this);
				}
			} else {
				// ended is set before the cancel, so a timer callback that races the cancel finds
				// it true and does nothing.
				ended.setValue(true);
				CoreServices.resolvePowerManager().cancelTimer(timerId);
			}
		}
		return !fired.getValue();
	}

	// The start signal.
	private final Signal startGate = new Signal();

	// Waits until the recorder is created.
	public boolean waitForStart(long timeout) {
		// Waits up to the timeout for startGate, then spends only the remaining time waiting for
		// the shared lock to be clear. Example: timeout 3000 ms and startGate after 1000 ms leaves
		// up to 2000 ms for the lock. Returns false if the gate wait used the whole timeout or the
		// lock is still held afterwards.
		long time0 = TimeUtils.elapsedRealtime();
		synchronized (startGate) {
			if (!startGate.peekSignaled()) {
				startGate.waitFor(timeout);
			}
		}
		long dt = TimeUtils.elapsedRealtime() - time0;
		if (dt < timeout) {
			synchronized (recorderLock) {
				if (!recorderLock.peekSignaled()) {
					return true;
				}
				recorderLock.waitFor(timeout - dt);
				return !recorderLock.peekSignaled();
			}
		}
		return false;
	}

	// The recorder lock signal.
	private static final Signal recorderLock = new Signal();

	// The blocked flag.
	private static boolean recorderBlocked = false;

	// The resume gate.
	private final Signal resumeGate = new Signal();

	// Reads data and sends.
	private void runRecorder(Signal stopSignal) {
		if (CoreConstants.isPowerLogging()) {
			Logger l = logger;
			if (l != null) {
				l.logEntry("preparing microphone recorder");
			}
		}
		long t0 = TimeUtils.elapsedRealtime();
		// Counts 100 ms sleeps while another thread holds the shared lock.
		int blocked = 0;
		boolean acquired = false;
		// The loop ends without the lock only when stop is signalled first.
		while (!stopSignal.peekSignaled()) {
			boolean locked;
			synchronized (recorderLock) {
				locked = recorderLock.peekSignaled();
				if (!locked) {
					recorderLock.set();
					acquired = true;
					break;
				}
			}
			// 20 sleeps of 100 ms means giving up after about 2 seconds; startGate is still set so
			// waitForStart callers return.
			if (blocked == 20) {
				Logger l = logger;
				if (l != null) {
					l.logWarning("(AUDIO) Previous recorder thread is still running");
				}
				startGate.setAndNotify();
				ArrayList<RecorderEvents> listeners = getListeners();
				for (RecorderEvents l2 : listeners) {
					l2.onRecordInitFailed(this);
				}
				return;
			}
			WorkerThread.sleep(100);
			blocked++;
		}
		// Stopped while waiting for the lock: waitForStart callers are released but no listener is
		// notified.
		if (!acquired) {
			startGate.setAndNotify();
			return;
		}
		if (CoreConstants.isPowerLogging()) {
			Logger l = logger;
			if (l != null) {
				long dt = TimeUtils.elapsedRealtime() - t0;
				l.logEntry("Waited for the previous instance to finish for " + dt + " ms");
			}
		}
		// The lock is already held here, so this failure path has to reset it as well.
		if (!CoreServices.resolvePermissions().isRecordAudioGranted()) {
			Logger l = logger;
			if (l != null) {
				l.logWarning("(AUDIO) No record audio permission");
			}
			startGate.setAndNotify();
			ArrayList<RecorderEvents> listeners = getListeners();
			for (RecorderEvents l2 : listeners) {
				l2.onRecordInitFailed(this);
			}
			synchronized (recorderLock) {
				recorderLock.reset();
				recorderLock.notifyWaiters();
			}
			return;
		}
		int sampleRate = this.sampleRate;
		try {
			// A failure to raise the thread priority is ignored and recording continues.
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
		} catch (Exception ignored) { }

		int packetSamples = 0; // Packet size at the device capture sample rate
		short[] samples = null;
		AudioRecord r = null;
		if ((!stopSignal.peekSignaled()) && (sampleRate > 0)) {
			// Up to three capture rates: the requested one, then 44100 Hz, then 8000 Hz, skipping
			// a fallback equal to the requested rate. Example: requested 44100 tries 44100, skips
			// attempt 1, then tries 8000.
			for (int nominal = 0; nominal < 3; nominal++) {
				if (r != null) {
					break;
				}
				int sampleRate2 = sampleRate; // The current attempt to use device capture sample rate
				if (nominal > 0) {
					if (nominal == 2) {
						sampleRate2 = DEFAULT_SAMPLE_RATE; // Last attempt to use 8K
					} else {
						sampleRate2 = 44100; // Attempt with 44.1 kHz
					}
				}
				if ((nominal == 1) && (sampleRate2 == sampleRate)) {
					continue;
				}
				if ((nominal == 2) && (sampleRate2 == sampleRate)) {
					continue;
				}
				int blockSize; // Minimal buffer size in bytes
				try {
					// If the minimum buffer size cannot be read, this rate is skipped.
					blockSize = AudioRecord.getMinBufferSize(sampleRate2, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
					if (blockSize < 1) {
						throw new Exception("invalid block size " + blockSize);
					}
				} catch (Throwable ex) {
					Logger l = logger;
					if (l != null) {
						l.logError("(AUDIO) Failed to create recorder: mono; " + sampleRate2 + " Hz, can't get min buffer size", ex);
					}
					continue;
				}

				// Try the configured audio source first, then source 0; for each source
				// try decreasing buffer sizes.
				int audioSource = CoreServices.resolveAudioManager().getVolume();
				for (int attempt = 0; attempt < 2; attempt++) {
					if (r != null) {
						break;
					}
					if (attempt > 0) {
						if (audioSource == 0) {
							audioSource = 1;
						} else {
							audioSource = 0;
						}
					}
					// Rounds the rate up to a multiple of blockSize and then steps down one block
					// at a time. Example: 8000 Hz with blockSize 640 gives 8320, then 7680 and so
					// on down to 640, 13 attempts in all.
					int alloc = (sampleRate2 + blockSize - 1) / blockSize * blockSize;
					if (alloc < blockSize) {
						alloc = blockSize;
					}
					while (alloc >= blockSize) {
						try {
							r = new AudioRecord(audioSource, sampleRate2, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, alloc);
							int actualSampleRate = r.getSampleRate();
							if ((r.getState() == AudioRecord.STATE_INITIALIZED) && (actualSampleRate > 0)) {
								// Successfully created the recorder!
								Logger l = logger;
								if (l != null) {
									l.logDebug("(AUDIO) Created recorder: source " + audioSource + "; mono; " + actualSampleRate + " Hz; " + blockSize + "/" + alloc + " bytes");
								}
								// Scales the packet to the actual capture rate: 160 samples
								// requested at 8000 Hz becomes 960 at 48000 Hz. If rounding gives
								// 0, a quarter of the byte allocation is used instead.
								packetSamples = (int)(((long)packetSize * actualSampleRate) / (long)sampleRate);
								if (packetSamples < 1) {
									packetSamples = alloc / 4;
								}
								samples = BufferUtils.newShortArray(packetSamples);
								break;
							}
							else {
								throw new Exception("device can't initialize");
							}
						} catch (Throwable ex) {
							Logger l = logger;
							if (l != null) {
								l.logError("(AUDIO) Failed to create recorder: source " + audioSource + "; mono; " + sampleRate2 + " Hz; " + blockSize + "/" + alloc + " bytes", ex);
							}
							if (r != null) {
								AudioPlayerHelper.releaseRecorder(r);
								r = null;
							}
						}
						alloc -= blockSize;
					}
					if (audioSource == 0) {
						// No second round after source 0
						break;
					}
				}
			}
		}
		// Set whether preparation succeeded or not, so waitForStart callers are released either
		// way.
		startGate.setAndNotify(); // Recorder is prepared (or preparation failed)

		// Let user of this class know about error at preparing.
		if (r == null) {
			// Recorder initialization error.
			synchronized (recorderLock) {
				recorderLock.reset();
				recorderLock.notifyWaiters();
			}
			if (!stopSignal.peekSignaled()){
				// Not flagged when the failure followed a stop request.
				recorderBlocked = true;
				ArrayList<RecorderEvents> listeners = getListeners();
				for (RecorderEvents l : listeners) {
					l.onRecordInitFailed(this);
				}
			}
			return;
		}

		recorderBlocked = false;
		// Prepared and waiting for start()
		if (CoreConstants.isPowerLogging()) {
			Logger l = logger;
			if (l != null) {
				l.logEntry("prepared recorder");
			}
		}
		ArrayList<RecorderEvents> listeners = getListeners();
		for (RecorderEvents l : listeners) {
			// Listeners receive the requested rate, which is the rate of the delivered data once
			// conversion applies.
			l.onRecordReady(this, sampleRate);
		}

		// Waiting for resume order.
		if (CoreConstants.isPowerLogging()) {
			Logger l = logger;
			if (l != null) {
				l.logEntry("recorder waiting for resume");
			}
		}
		// start() reset this gate before launching the thread, so the thread blocks here until
		// startRecording() or stop().
		synchronized (resumeGate) {
			if (!resumeGate.peekSignaled()) {
				resumeGate.waitFor(Long.MAX_VALUE);
			}
		}

		// Processing.
		if (CoreConstants.isPowerLogging()) {
			Logger l = logger;
			if (l != null) {
				l.logEntry("recorder resumed");
			}
		}
		if (stopSignal.peekSignaled()) {
			// Recorder stopped before any recording has started.
			if (CoreConstants.isPowerLogging()) {
				Logger l = logger;
				if (l != null) {
					l.logEntry("stopped before recording has started");
				}
			}
		} else if (startRecordingWithWatchdog(r)) {
			// We are good.
			startBluetoothTrack();
			listeners = getListeners();
			for (RecorderEvents l : listeners) {
				l.onRecordStarted(this);
			}
			int dataPos = 0;
			long dataTs = TimeUtils.elapsedRealtime();
			// Denoiser, AGC and converter run at the actual capture rate; the converter then maps
			// to the requested rate.
			int denoiseSampleRate = r.getSampleRate();
			Rnn denoiser = null;
			if (denoise) {
				denoiser = new Rnn(r.getSampleRate());
				Logger l = logger;
				if (l != null) {
					l.logDebug("(AUDIO) Created microphone recorder denoiser");
				}
			}
			if ((agc != null) && (denoiseSampleRate != sampleRate)) {
				agc = new WebRtcAgc(denoiseSampleRate, 2);
			}
			AudioConverter converter = null;
			boolean needConversion = sampleRate != denoiseSampleRate;
			if (needConversion) {
				converter = new AudioConverter(denoiseSampleRate, sampleRate);
				Logger l = logger;
				if (l != null) {
					l.logDebug("(AUDIO) Created microphone recorder converter: " + denoiseSampleRate + " Hz to " + sampleRate + " Hz");
				}
			}
			boolean stopCalled = false;
			// After stop is signalled, stopRecorder is called once and reading continues until a
			// read returns zero or less, so buffered samples are still delivered.
			while (true) {
				boolean stopRequested = stopSignal.peekSignaled();
				if (stopRequested && !stopCalled) {
					stopCalled = true;
					AudioPlayerHelper.stopRecorder(r);
				}

				// Each read fills only the rest of the current packet; dataPos counts the samples
				// already in it.
				int n = r.read(samples, dataPos, packetSamples - dataPos);
				if (n < 0) {
					// A negative read before stop is fatal: resources and the lock are released
					// and listeners get onRecordError. After stop it falls through to the drain
					// below.
					if (!stopCalled) {
						Logger l = logger;
						if (l != null) {
							l.logWarning("(AUDIO) Recorder error: " + n + " packetSamplesWritten: " + dataPos + " canRead: " + (packetSamples - dataPos) + " state: " + r.getState());
						}
						AudioPlayerHelper.releaseRecorder(r);
						synchronized (recorderLock) {
							recorderLock.reset();
							recorderLock.notifyWaiters();
						}
						listeners = getListeners();
						for (RecorderEvents listener : listeners) {
							listener.onRecordError(this);
						}
						stopBluetoothTrack();
						if (denoiser != null) {
							denoiser.release();
						}
						if (converter != null) {
							converter.release();
						}
						return;
					}
				} else if (n == 0) {
					// No data received for too long
					if ((dataTs > 0) && ((TimeUtils.elapsedRealtime() - dataTs) >= (2 * 1000))) {
						AudioPlayerHelper.releaseRecorder(r);
						synchronized(recorderLock) {
							recorderLock.reset();
							recorderLock.notifyWaiters();
						}
						if (!stopCalled) {
							Logger l = logger;
							if (l != null) {
								l.logWarning("(AUDIO) Recorder is not giving any data");
							}
							listeners = getListeners();
							for (RecorderEvents listener : listeners) {
								listener.onRecordError(this);
							}
						}
						stopBluetoothTrack();
						if (denoiser != null) {
							denoiser.release();
						}
						if (converter != null) {
							converter.release();
						}
						return;
					}
				} else {
					// We got some data, do not check this again
					dataTs = 0;
				}

				if (n > 0) {
					if (reportLevel) {
						// Takes the peak of the newly read samples only and scales it to percent;
						// a peak of 16384 gives 50.
						int max = -32768;
						for (int i = dataPos; i < dataPos + n; i++) {
							max = Math.max(max, samples[i]);
						}
						level = (int)((100.0 * max) / 32767.0);
					}
					dataPos += n;
					if (dataPos == packetSamples) {
						// With no processing stage active, listeners receive the samples array
						// itself, which the next reads overwrite. A null result from the last
						// stage skips delivery.
						short[] buf = samples;
						if (denoiser != null) {
							buf = denoiser.process(buf);
						}
						if (agc != null) {
							buf = agc.process(buf);
						}
						if (converter != null) {
							buf = converter.convert(buf);
						}
						if (buf != null) {
							listeners = getListeners();
							for (RecorderEvents l : listeners) {
								l.onRecordData(this, buf);
							}
						}
						// The Bluetooth track is pumped only when a packet completes.
						pumpTrack();
						dataPos = 0;
					}
				}

				if (n <= 0) {
					if (stopRequested) {
						short[] remainingSamples = null;
						// A partial packet at stop is trimmed to dataPos. AGC output pending
						// before this batch is drained first and placed in front, and what the AGC
						// holds after processing it is appended.
						if ((dataPos == 0) && (agc != null)) {
							remainingSamples = agc.drain();
						}
						if ((dataPos > 0) || ((remainingSamples != null) && (remainingSamples.length > 0))) {
							if (dataPos != packetSamples) {
								samples = ArrayUtils.copyOfRange(samples, 0, dataPos);
							}
							short[] buf = samples;
							if (denoiser != null) {
								buf = denoiser.process(buf);
							}
							if (agc != null) {
								buf = agc.process(buf);
								short[] agcEnd = agc.drain();
								if (agcEnd.length > 0) {
									buf = ArrayUtils.concat(buf, agcEnd);
								}
								if ((remainingSamples != null) && (remainingSamples.length > 0)) {
									buf = ArrayUtils.concat(remainingSamples, buf);
								}
							}
							if (converter != null) {
								buf = converter.convert(buf);
							}
							if (buf != null) {
								listeners = getListeners();
								for (RecorderEvents l : listeners) {
									l.onRecordData(this, buf);
								}
							}
						}
						if (denoiser != null) {
							denoiser.release();
						}
						if (converter != null) {
							converter.release();
						}
						break;
					}
					// No data yet and no stop: waits up to 20 ms on the stop signal before reading
					// again.
					stopSignal.await(20);
				}
			}
		} else {
			// We failed to start the recorder
			if (CoreConstants.isPowerLogging()) {
				Logger l = logger;
				if (l != null) {
					l.logEntry("failed to start the recorder");
				}
			}
		}

		stopBluetoothTrack();

		// Release the resource.
		AudioPlayerHelper.releaseRecorder(r);
		synchronized (recorderLock) {
			recorderLock.reset();
			recorderLock.notifyWaiters();
		}
	}

	// The Android audio track.
	private AudioTrack audioTrack;

	// The track buffer.
	private short[] trackBuffer;

	// How often we want to write something to the track
	// (in milliseconds).
	private int writeIntervalMs;

	// The next write into the track time.
	private long nextWriteTime;

	// Pumps the track.
	private void pumpTrack() {
		// The first call only schedules a write 500 ms ahead; later calls write the whole buffer
		// once that time has passed and schedule the next one writeIntervalMs later. Since calls
		// come only at packet boundaries, writes can run late by up to one packet.
		AudioTrack track = audioTrack;
		if (track != null) {
			long now = TimeUtils.elapsedRealtime();
			long nextTime = nextWriteTime;
			if (nextTime <= 0) {
				nextWriteTime = now + (PLAYBACK_DELAY_MS / 2);
			} else if (nextTime <= now) {
				try {
					// Write errors are ignored, and the next write is scheduled anyway.
					track.write(trackBuffer, 0, trackBuffer.length);
				} catch (Throwable ex) {
					// Ignore write errors.
				}
				nextWriteTime = now + writeIntervalMs;
			}
		}
	}

	// Device models that we should block pumping playback to.
	private final static String[] blockedModels = new String[] {
		"SM-T390",
		"SM-T395",
		"SM-T397"
	};

	// Makes preparations to put stuff to the Bluetooth output stream.
	private void startBluetoothTrack() {
		// Do nothing at all on the listed devices.
		String model = DeviceInfo.getModel().toUpperCase();
		// The model is upper-cased and matched by substring, so variants containing a listed model
		// are skipped too.
		for (String s : blockedModels) {
			if (model.contains(s)) {
				return;
			}
		}

		// Creating the track only when playing through Bluetooth.
		if (CoreServices.resolveAudioManager().getAudioRoute() != AudioManager.AudioRoute.BLUETOOTH) {
			return;
		}

		// Creating the track object.
		int minSize = AudioTrack.getMinBufferSize(
			DEFAULT_SAMPLE_RATE,
			AudioFormat.CHANNEL_OUT_MONO,
			AudioFormat.ENCODING_PCM_16BIT);
		try {
			audioTrack = new AudioTrack(
				android.media.AudioManager.STREAM_VOICE_CALL,
				DEFAULT_SAMPLE_RATE,
				AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT,
				minSize,
				AudioTrack.MODE_STREAM);
		} catch (Throwable ex) {
			// Failed to create a track.
		}
		if (audioTrack != null) {
			// Schedule the first write and start playback.
			trackBuffer = new short[Math.min(minSize, DEFAULT_SAMPLE_RATE / 10)];
			writeIntervalMs = PLAYBACK_DELAY_MS;
			// nextWriteTime is 0 here, so this call schedules the first write rather than writing.
			pumpTrack();
			AudioPlayerHelper.playTrack(audioTrack);
			if (CoreConstants.isPowerLogging()) {
				Logger l = logger;
				if (l != null) {
					l.logEntry("power wake on");
				}
			}
		}
	}

	// Stops placing stuff to Bluetooth output stream.
	private void stopBluetoothTrack() {
		AudioTrack track = audioTrack;
		if (track == null) {
			return;
		}
		if (CoreConstants.isPowerLogging()) {
			Logger l = logger;
			if (l != null) {
				l.logEntry("power wake off");
			}
		}
		// The fields are cleared before the teardown so a later pumpTrack finds no track, and the
		// reset nextWriteTime makes the next start schedule afresh; pause, flush, stop and release
		// then run in that order.
		audioTrack = null;
		trackBuffer = null;
		nextWriteTime = 0;
		AudioPlayerHelper.pauseTrack(track);
		AudioPlayerHelper.flushTrack(track);
		AudioPlayerHelper.stopTrack(track);
		AudioPlayerHelper.releaseTrack(track);
	}
}
