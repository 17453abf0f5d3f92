/*
 * Plays PCM audio on a worker thread that pulls chunks from an AudioSink and writes them to an
 * AudioTrack. Fresh 16-bit data can first pass through a WebRtcAgc, and both sample sizes can pass
 * through SoundTouch to change the playback rate. setWindow validates the format, launches the
 * worker and blocks until the worker has created, or failed to create, the track; start then opens
 * a gate the worker waits on before it writes anything. The calling thread and the worker share
 * plain fields as flags (gain, pause, reset, rate, stop), which the worker polls on every loop
 * pass and applies to the track. Positions come from the track's head position, mapped through the
 * rate anchor, and reach the listener in 100 ms steps.
 */
package com.seldezo.platform.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.seldezo.audio.Player;
import com.seldezo.audio.PlayerListener;
import com.seldezo.client.core.ErrorFormat;
import com.seldezo.client.core.Log2;
import com.seldezo.client.core.ThrowableText;
import com.seldezo.client.core.CoreConstants;
import com.seldezo.core.CoreServices;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.WorkerThread;
import com.seldezo.util.Signal;
import com.seldezo.util.TimeUtils;
import com.seldezo.utils.ArrayUtils;

import java.util.Arrays;

/**
 * A player that plays PCM audio pulled from an {@link AudioSink} through an
 * {@link AudioTrack}. Audio can be mono or stereo (1-2 channels), 8 or 16 bits,
 * and any sample rate greater than zero.
 */
public class AudioTrackPlayer implements com.seldezo.audio.Player {
	/**
	 * Creates a new instance of AudioTrackPlayer.
	 * @param  context The execution context. Cannot be null.
	 */
	public AudioTrackPlayer(Context context, AudioSink events) {
		// Both values are only stored here; the track, the worker and the stream type are all set
		// up later by setWindow.
		this.context = context;
		this.events = events;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setBufferSize(int percent) {
		// The percentage is clamped to 0..100 and becomes the gain level that runPlayback turns
		// into a track gain through BaseAudioDecoder.levelToGain.
		if (percent < 0) {
			percent = 0;
		}
		if (percent > 100) {
			percent = 100;
		}
		// Setting gainChanged only on a real change means the worker calls setTrackGain again only
		// when the level actually moves.
		if (percent != volume) {
			volume = percent;
			gainChanged = true;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void pause() {
		paused = true;
		// Pausing also requests a reset, so on its next pass the worker flushes the track, clears
		// SoundTouch and restarts playedFrames at zero.
		resetRequested = true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void resume() {
		paused = false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getDuration() {
		// playedFrames holds the track head position in frames, so 88200 frames at 44100 Hz gives
		// 2000 ms; before any format is set the result is 0.
		return sampleRate > 0 ? (int)(1000 * playedFrames / sampleRate) : 0;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void start() {
		// Opens the gate runPlayback waits on after the track is created; until then the prepared
		// worker writes nothing.
		resumeGate.setAndNotify();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void stop() {
		// The field is cleared before signalling, so isPlaying turns false at once and a worker
		// that has not yet run its body sees null.
		WorkerThread c = worker;
		worker = null;
		if (CoreConstants.isDebug()) {
			Log2.debug("player is being stopped");
		}
		if (c != null) {
			c.getStopSignal().setAndNotify();
			// Also opening the resume gate wakes a worker still waiting for start, so it reaches
			// the stop check and ends.
			resumeGate.setAndNotify();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean setWindow(int channels, int sampleRate, int sampleSize, int windowSize, boolean disableAGC) {
		// Clears the rate anchor and SoundTouch use so positions and processing start fresh for
		// the new stream.
		playbackOffset = 0;
		anchorPosition = 0;
		touchUsed = false;
		rateChanged = false;

		if (CoreConstants.isDebug()) {
			Log2.debug("prepare player");
		}

		streamType = CoreServices.resolveAudioManager().getConnectionState();
		// Only mono or stereo, 8 or 16 bits, and positive rate and window size are accepted;
		// anything else returns false without starting a worker.
		if ((channels != 1 && channels != 2) || (sampleSize != 8 && sampleSize != 16) || sampleRate < 1 || windowSize < 1) {
			return false;
		}

		agcState = null;
		MessageEnvironment messages = CoreServices.resolveMessageEnvironment();
		// An AGC stage is created only when not disabled and the message environment reports it is
		// sending.
		if (!disableAGC && messages.isSending()) {
			agcState = new WebRtcAgc(sampleRate, 2);
		}

		WorkerThread c = worker;
		// A running worker is never replaced; the caller must stop it first and then prepare
		// again.
		if (c != null && c.isRunning()) {
			return false;
		}

		this.channels = channels;
		this.sampleRate = sampleRate;
		this.bitsPerSample = sampleSize;

		worker = new WorkerThread("audio playback") {
			@Override
			public void execute() {
				// A null worker here means stop ran before the thread started, so the waiting
				// caller is woken and the end is reported without opening a track.
				WorkerThread c = worker;
				if (c != null) {
					runPlayback(c.getStopSignal());
				}
				else {
					lock.wake();
					AudioSink events = AudioTrackPlayer.this.events;
					if (events != null) {
						events.onPlaybackEnded();
					}
				}
			}
		};

		// Closes the resume gate again, so the new worker waits for a fresh start call.
		resumeGate.resetLocked();
		failed = false;
		synchronized (lock) {
			// Launching while holding the lock, then waiting on it, makes this call return only
			// after runPlayback has set failed and woken the lock.
			worker.launch();
			lock.waitFor(Long.MAX_VALUE);
		}
		return !failed;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isPlaying() {
		WorkerThread c = worker;
		return c != null && c.isRunning();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setPosition(int value) {
		// Maps the percentage to a step of the stream volume.

		if (value < 0) {
			value = 0;
		}
		if (value > 100) {
			value = 100;
		}

		AudioManager audio = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		if (audio != null) {
			int steps = audio.getStreamMaxVolume(streamType);
			// Spreads 0..100 over the stream's volume steps. With 15 steps and 50%: 100/15 = 6, 15
			// * (6 + 50 - 1) / 100 = 8; 0% gives 0 and 100% gives 15 after the clamp.
			int set = Math.min(steps, Math.max(0, steps * (100 / steps + value - 1) / 100));
			Log2.info("(PLAYER) Set stream " + streamType + " volume to " + set);
			audio.setStreamVolume(streamType, set, 0);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setMuted(boolean muted) {
		if (muted != this.muted) {
			this.muted = muted;
			gainChanged = true;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setVolume(double value) {
		// The rate is clamped to 1.0..2.0 and used as the SoundTouch rate.
		value = clamp(value, 1.0, 2.0);

		// The position is re-anchored so it stays continuous across the change. At 5 s played (100
		// units of 50 ms) and rate 1, offset and anchor both become 100; at rate 1.5, two more
		// seconds (140 units) then map to 100 + 1.5 * 40 = 160.
		long old = framesToMillis(playedFrames, sampleRate);
		long offset = toPlaybackPosition(old);
		this.playbackRate = value;
		this.playbackOffset = offset;
		this.anchorPosition = old;

		// When the worker is not running, the new rate is picked up the next time runPlayback
		// configures SoundTouch.
		if (isPlaying()) {
			rateChanged = true;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setPlayerListener(PlayerListener listener, Object listenerTag) {
		this.listenerTag = listenerTag;
		this.listener = listener;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void reset() {
		// Clearing events makes a later runPlayback skip the play loop; the worker keeps its own
		// copy taken when it started.
		listener = null;
		listenerTag = null;
		events = null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setSource(String id) {
		// Sharing of AGC state applies only when an AGC stage exists for this stream.
		if ((id == null) || (agcState == null)) {
			return;
		}
		WebRtcAgc newAgc = AgcCache.get(id);
		// A cached state is reused only if it matches the current sample rate; otherwise the
		// current state is stored under the id instead.
		if ((newAgc != null) && (newAgc.getSampleRate() == sampleRate)) {
			Log2.info(String.format("(PLAYER) Reusing cached AGC state for %s", id));
			agcState = newAgc;
		} else {
			Log2.info(String.format("(PLAYER) Caching new AGC state for %s", id));
			AgcCache.put(agcState, id);
		}
	}

	/**
	 * Supplies the PCM data and receives the started, failed and ended callbacks.
	 */
	private AudioSink events;
	private final Context context;
	/**
	 * Replaced in setWindow with the value from the audio manager service; used both to open the
	 * track and for setPosition.
	 */
	private int streamType = AudioManager.STREAM_MUSIC;
	private int channels;
	private int sampleRate;
	private int bitsPerSample;
	/**
	 * setWindow waits on this while the worker creates the track; the worker wakes it once failed
	 * is set.
	 */
	private final Signal lock = new Signal();
	private final Signal resumeGate = new Signal();
	private boolean gainChanged;
	private long lastReportedPosition;
	private Object listenerTag;
	private PlayerListener listener;
	private boolean paused;
	private boolean resetRequested;
	/**
	 * Gain level 0..100 set through setBufferSize; gainChanged tells the worker to apply it, or
	 * mute, to the track.
	 */
	private int volume = 100;
	private boolean muted;
	/**
	 * Written by the worker from the head position; read by getDuration and setVolume on other
	 * threads.
	 */
	private long playedFrames;
	private WorkerThread worker;
	/**
	 * Set by the worker before it wakes lock, then read by setWindow for its result.
	 */
	private boolean failed;
	private WebRtcAgc agcState;
	private double playbackRate = 1.0;
	/**
	 * playbackOffset and anchorPosition, in 50 ms units, define the linear map used by
	 * toPlaybackPosition.
	 */
	private double playbackOffset;
	private double anchorPosition;
	/**
	 * Set once SoundTouch has processed data, so processing continues through it even after the
	 * rate returns to 1.
	 */
	private boolean touchUsed;
	private boolean rateChanged;

	private void runPlayback(Signal checkStop) {
		if (CoreConstants.isDebug()) {
			Log2.debug("opening player");
		}

		playedFrames = 0;
		int channels = this.channels;
		int sampleRate = this.sampleRate;
		int sampleSize = this.bitsPerSample;
		com.seldezo.audio.AudioManager audioManager = CoreServices.resolveAudioManager();
		// The route is cleared for this playback and reset again on every exit path, failure
		// included.
		audioManager.clearRoute();

		AudioTrack at = null;
		int sampleBytes = sampleSize / 8;
		int stereoAdjust = channels == 2 ? 2 : 1;
		int actualBufferSize = 0;
		int bufferSize = 0;
		int bufferSamples = 0;

		if ((channels == 1 || channels == 2) && (sampleSize == 8 || sampleSize == 16) && sampleRate > 0) {
			int out = channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
			int encoding = sampleSize == 8 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
			bufferSize = AudioTrack.getMinBufferSize(sampleRate, out, encoding);
			if (bufferSize < 1) {
				bufferSize = 1;
			}
			// Aims for half a second of audio: 44100 Hz, 16-bit stereo gives 44100 * 2 * 2 / 2 =
			// 88200 bytes.
			int effectiveBufferSize = sampleRate * sampleBytes * channels / 2;
			// Halve the requested buffer until a track can be created or the minimum size is reached.
			for (int divisor = 1; ; divisor *= 2) {
				// The size is rounded down to a multiple of the minimum and never goes below it.
				// With a minimum of 10000, the attempts are 80000, 40000, 20000 and 10000, after
				// which a failure ends the loop.
				actualBufferSize = Math.max(bufferSize, effectiveBufferSize / divisor / bufferSize * bufferSize);
				String error = null;
				try {
					at = new AudioTrack(streamType, sampleRate, out, encoding, actualBufferSize, AudioTrack.MODE_STREAM);
					if (at.getState() == AudioTrack.STATE_INITIALIZED) {
						// bufferSamples counts array elements of the chosen sample size, which is
						// the amount written later as padding.
						at.getPlaybackHeadPosition();
						bufferSamples = actualBufferSize / sampleBytes;
						Log2.info("(PLAYER) Created player: " + (channels == 1 ? "mono " : "stereo ") + sampleRate + " Hz; "
								+ bufferSize + "/" + actualBufferSize + " bytes; stream " + streamType);
						float gain = muted ? 0.0f : BaseAudioDecoder.levelToGain(volume);
						gainChanged = false;
						setTrackGain(at, gain);
						break;
					}
					error = "device can't initialize";
				}
				catch (Throwable ex) {
					error = ThrowableText.appendMessage(ex, ErrorFormat.appendExceptionName(ex, new StringBuilder(), "; "));
				}
				if (at != null) {
					AudioPlayerHelper.releaseTrack(at);
					at = null;
				}

				Log2.error("(PLAYER) Failed to create player: " + (channels == 1 ? "mono " : "stereo ") + sampleRate + " Hz; "
						+ bufferSize + "/" + actualBufferSize + " bytes; stream " + streamType + " (" + error + ")");
				if (actualBufferSize == bufferSize) {
					break;
				}
			}
		}

		// failed must be set before lock.wake, since setWindow reads it as soon as it is woken.
		failed = at == null;
		if (CoreConstants.isDebug()) {
			Log2.debug("player has finished preparing");
		}
		lock.wake();

		AudioSink events = this.events;
		if (events == null) {
			Log2.error("(PLAYER) Speaker player logic error (events object is null)");
		}
		if (at == null) {
			audioManager.resetRoute();
			worker = null;
			if (events != null) {
				events.onPlaybackFailed();
			}
			if (CoreConstants.isDebug()) {
				Log2.debug("can't create an audio device");
			}
			return;
		}

		SoundTouch st = new SoundTouch();
		st.setRate(playbackRate);
		st.setChannels(channels);
		st.setSampleRate(sampleRate);

		if (CoreConstants.isDebug()) {
			Log2.debug("prepared player, waiting to start");
		}
		// The gate is polled every second until start or stop opens it.
		while (!resumeGate.peekSignaled()) {
			resumeGate.await(1000);
		}

		if (CoreConstants.isDebug()) {
			Log2.debug("player was resumed");
		}
		// Sets the largest number of elements per write; 44100 Hz at 16 bits gives 4410 shorts.
		int out = sampleRate * sampleBytes / 20;
		try {
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
		}
		catch (Throwable ex) {
			// Ignore
		}
		if (CoreConstants.isDebug()) {
			Log2.debug("player was started");
		}

		if (events != null) {
			// Play.

			// State.
			long in = 0;
			// in is the total milliseconds of audio written; startTimestamp is when that audio
			// began playing, with pauses excluded; endTimestamp is the estimated end of the last
			// chunk.
			long lastHeadPosition = 0;
			long startTimestamp = 0;
			long currentTimestamp = 0;
			long endTimestamp = 0;
			boolean trackingStartTime = true;
			boolean required = false;

			// State change detection.
			boolean lastPaused = false;
			boolean lastStarved = false;

			// State.
			int queued = 0;

			long offsetHeadPosition = 0;
			while (!checkStop.peekSignaled()) {
				// After a reset, queued is zero again, so the next chunk starts the track and
				// reports playback started once more.
				if (resetRequested) {
					AudioPlayerHelper.pauseTrack(at);
					AudioPlayerHelper.flushTrack(at);
					clearSoundTouch(st);
					playedFrames = 0;
					resetRequested = false;
					offsetHeadPosition = 0;
					lastHeadPosition = 0;
					queued = 0;
					required = false;
				}

				// Check playback position.
				long currentHeadPosition = at.getPlaybackHeadPosition();
				// When the head position goes backwards, the last position becomes a permanent
				// offset so the frame count keeps rising; a last position of 100000 and a reading
				// of 2000 give 102000.
				if (offsetHeadPosition > 0) {
					currentHeadPosition += offsetHeadPosition;
				} else if (currentHeadPosition < lastHeadPosition) {
					currentHeadPosition += lastHeadPosition;
					offsetHeadPosition = lastHeadPosition;
				}
				updatePosition(currentHeadPosition, sampleRate);
				lastHeadPosition = currentHeadPosition;

				// Start time to calculate net play time.
				if (trackingStartTime && playedFrames > 0) {
					// Back-dates the start by audio already played; 44100 frames at 44100 Hz move
					// it 1000 ms earlier.
					long start = TimeUtils.elapsedRealtime() - playedFrames * 1000 / sampleRate;
					if (start > startTimestamp) {
						startTimestamp = start;
					}
					trackingStartTime = false;
				}

				// Gain.
				if (gainChanged) {
					gainChanged = false;
					float gain = muted ? 0.0f : BaseAudioDecoder.levelToGain(volume);
					setTrackGain(at, gain);
				}

				// Pause.
				if (lastPaused != paused) {
					if (lastPaused) {
						AudioPlayerHelper.playTrack(at);
						long now = TimeUtils.elapsedRealtime();
						// The time spent paused moves startTimestamp forward, so the end check
						// does not count it as playback.
						startTimestamp += now - currentTimestamp;
						lastPaused = false;
					} else {
						currentTimestamp = TimeUtils.elapsedRealtime();
						AudioPlayerHelper.pauseTrack(at);
						lastPaused = true;
					}
				}

				if (rateChanged) {
					rateChanged = false;
					st.setRate(playbackRate);
				}

				if (required) {
					// No more data; pad the track with silence once and wait for it to drain.
					if (!lastStarved && queued < bufferSamples) {
						int p = bufferSamples - queued;
						if (sampleSize == 8) {
							byte[] temp = ArrayUtils.tempBytes(p);
							Arrays.fill(temp, (byte) 0);
							at.write(temp, 0, p);
						} else {
							short[] nums = ArrayUtils.tempShorts(p);
							Arrays.fill(nums, (short) 0);
							at.write(nums, 0, p);
						}
						lastStarved = true;
					}
					long now = TimeUtils.elapsedRealtime();
					long hp = at.getPlaybackHeadPosition();
					// Playback ends only when both the last chunk's estimated end plus 200 ms and
					// the total written duration since start have passed, checked every 50 ms.
					if (now >= endTimestamp && now >= startTimestamp + in) {
						if (CoreConstants.isDebug()) {
							Log2.debug("end at " + hp + "/" + queued + ", "
									+ (now - startTimestamp) + " ms/" + in + " ms");
						}
						break;
					}
					checkStop.await(50);
					continue;
				}

				if (lastPaused) {
					checkStop.await(200);
					continue;
				}

				int w = 0;
				int pcmDataSize = 0;
				if (sampleSize == 8) {
					byte[] pcmData = events.readBytes();
					// A null or empty read is the end of the data and switches the loop into
					// draining.
					if (pcmData == null || pcmData.length == 0) {
						required = true;
						continue;
					}

					pcmData = processBytes(st, pcmData);
					pcmDataSize = pcmData.length;
					// Each chunk is written in pieces of at most out elements, stopping early on
					// stop, pause, reset or a write that returns nothing.
					while ((pcmDataSize > 0) && !checkStop.peekSignaled() && !paused && !resetRequested) {
						int z = pcmDataSize > out ? out : pcmDataSize;
						int d = at.write(pcmData, w, z);
						if (d <= 0) {
							break;
						}
						long currentTime = at.getPlaybackHeadPosition();
						if (offsetHeadPosition > 0) {
							currentTime += offsetHeadPosition;
						} else if (currentTime < lastHeadPosition) {
							currentTime += lastHeadPosition;
							offsetHeadPosition = lastHeadPosition;
						}
						updatePosition(currentTime, sampleRate);
						lastHeadPosition = currentTime;
						w += z;
						pcmDataSize -= z;
					}
				}
				else {
					boolean data = false;
					short[] nums = events.readSamples();
					if ((nums == null) || (nums.length == 0)) {
						WebRtcAgc localAgcState = agcState;
						if (localAgcState != null) {
							// With no fresh input, samples still held by the AGC are drained
							// before the data is treated as ended.
							nums = localAgcState.drain();
						}
						if ((nums == null) || (nums.length == 0)) {
							required = true;
							continue;
						}
					} else {
						data = true;
					}

					// Only fresh data goes through the AGC; drained samples are already processed.
					WebRtcAgc agc = agcState;
					if ((agc != null) && data) {
						nums = agc.process(nums);
					}
					nums = processSamples(st, nums);
					pcmDataSize = nums.length;
					while ((pcmDataSize > 0) && !checkStop.peekSignaled() && !paused && !resetRequested) {
						int z = pcmDataSize > out ? out : pcmDataSize;
						int d = at.write(nums, w, z);
						if (d <= 0) {
							break;
						}
						long currentTime = at.getPlaybackHeadPosition();
						if (offsetHeadPosition > 0) {
							currentTime += offsetHeadPosition;
						} else if (currentTime < lastHeadPosition) {
							currentTime += lastHeadPosition;
							offsetHeadPosition = lastHeadPosition;
						}
						lastHeadPosition = currentTime;
						updatePosition(lastHeadPosition, sampleRate);
						w += z;
						pcmDataSize -= z;
					}
				}
				// Partly written data after a pause or reset is not counted; the reset branch
				// flushes the track instead.
				if (paused || resetRequested) {
					continue;
				}
				// A pass that wrote nothing while not paused or reset is reported as a playback
				// failure and ends the loop.
				if (w <= 0) {
					events.onPlaybackFailed();
					break;
				}

				// Elements are turned into frames and then milliseconds: 4410 stereo shorts at
				// 44100 Hz are 2205 frames, 50 ms.
				int c = w / stereoAdjust;
				int time = (int) (c * 1000L / sampleRate);
				in += time;

				// Start playing the track after the first chunk was written.
				if (queued == 0) {
					// The track is started only after its first chunk has been written.
					AudioPlayerHelper.playTrack(at);
					events.onPlaybackStarted();
				}
				queued += c;

				// Calculate net play time.
				long now = TimeUtils.elapsedRealtime();
				if (startTimestamp == 0) {
					// The first time; set timestamp to the current time.
					startTimestamp = now;
				}
				// The extra 200 ms leaves room for the track to finish playing the last chunk.
				endTimestamp = now + time + 200;
			}
		}
		else {
			Log2.error("(PLAYER) Speaker player logic error #2: events object is null");
		}

		// Close.
		if (CoreConstants.isDebug()) {
			Log2.debug("player playback is ending");
		}
		// Clearing worker before the ended callback lets isPlaying report false inside that
		// callback.
		worker = null;
		if (events != null) {
			events.onPlaybackEnded();
		}

		AudioPlayerHelper.pauseTrack(at);
		AudioPlayerHelper.flushTrack(at);
		AudioPlayerHelper.stopTrack(at);
		AudioPlayerHelper.releaseTrack(at);
		clearSoundTouch(st);
		flushSoundTouch(st);
		audioManager.resetRoute();
	}

	private short[] processSamples(SoundTouch touch, short[] pcmData) {
		// At rate 1, samples bypass SoundTouch unless it has already been used for this stream.
		if ((touch == null) || ((playbackRate == 1) && !touchUsed)) {
			return pcmData;
		}

		touchUsed = true;
		return touch.process(pcmData);
	}

	private byte[] processBytes(SoundTouch touch, byte[] pcmData) {
		if (((playbackRate == 1) && !touchUsed) || (touch == null)) {
			return pcmData;
		}

		// Each unsigned 8-bit sample is widened to a signed 16-bit sample and narrowed back after
		// processing.
		short[] pcmShorts = new short[pcmData.length];
		for (int i = 0; i < pcmData.length; i++) {
			// Unsigned 8-bit samples are centred and scaled up: 192 becomes 64 << 8 = 16384, and
			// 16384 >> 8 + 128 turns it back into 192.
			pcmShorts[i] = (short) (((pcmData[i] & 0xff) - 128) << 8);
		}
		pcmShorts = processSamples(touch, pcmShorts);

		byte[] newPcmData = new byte[pcmShorts.length];
		for (int i = 0; i < pcmShorts.length; i++) {
			newPcmData[i] = (byte) ((pcmShorts[i] >> 8) + 128);
		}
		return newPcmData;
	}

	private static void flushSoundTouch(SoundTouch touch) {
		if (touch == null) {
			return;
		}

		try {
			touch.flush();
		}
		catch (Throwable e) {
			Log2.exception("(PLAYER) Failed to flush sound touch", e);
		}
	}

	private static void clearSoundTouch(SoundTouch touch) {
		if (touch == null) {
			return;
		}

		try {
			touch.clear();
		}
		catch (Throwable e) {
			Log2.exception("(PLAYER) Failed to flush sound touch", e);
		}
	}

	private void setTrackGain(AudioTrack track, float gain) {
		try {
			track.setVolume(gain);
			Log2.info("(PLAYER) Set stream " + track.getStreamType() + " gain to " + StringUtils.formatNumber(gain, 1));
		}
		catch (Throwable e) {
			Log2.exception("(PLAYER) Failed to set stream " + track.getStreamType()  + "gain to " + StringUtils.formatNumber(gain, 1), e);
		}
	}

	// Position in 50 ms units.
	private long framesToMillis(long frames, int sampleRate) {
		if (sampleRate < 1) {
			return 0;
		}
		// The result is in 50 ms units, not milliseconds: 44100 frames at 44100 Hz give 20.
		return frames * 20 / sampleRate;
	}

	private long toPlaybackPosition(long value) {
		// Applies the rate from the anchor onward, so positions before the last rate change keep
		// the scale of the earlier rate.
		return (long)(playbackOffset + playbackRate * (value - anchorPosition));
	}

	private void updatePosition(long value, int sampleRate) {
		// Unchanged frame counts return early, so a stalled head triggers no work or callback.
		if (playedFrames == value) {
			return;
		}
		long p = toPlaybackPosition(framesToMillis(value, sampleRate));
		playedFrames = value;
		// Halving turns 50 ms units into 100 ms steps. The listener is called only when the step
		// changes, with the step in milliseconds: 37 units give step 18, reported as 1800.
		long a = lastReportedPosition / 2;
		long b = p / 2;
		if (a != b) {
			lastReportedPosition = p;
			Object tag = listenerTag;
			PlayerListener l = listener;
			if (l != null) {
				l.onPlayerPosition((int)(100 * b), tag);
			}
		}
	}

	private double clamp(double value, double a, double b) {
		// Returns b when value is above it and a when below, assuming a is not greater than b.
		if (value > b) {
			return b;
		}
		if (value < a) {
			return a;
		}
		return value;
	}
}
