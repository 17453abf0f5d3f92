/*
 * Detects speech on recorder audio and starts or ends transmissions from it. start or
 * startVoiceCommand sets up a recorder and tuning values, then begins capture either at once or
 * when the audio route is ready. Recorder callbacks deliver samples to onRecordData, which cuts
 * them into fixed frames and judges each one with both the voice detector and the denoiser.
 * Outside a transmission, sustained voice encodes the buffered audio and sends onVoiceStarted.
 * During one, silence past the timeout sends onVoiceEnded.
 */
package com.seldezo.platform.audio;

import com.seldezo.audio.AudioManager;
import com.seldezo.audio.Encoder;
import com.seldezo.audio.Recorder;
import com.seldezo.audio.RecorderEvents;
import com.seldezo.config.Config;
import com.seldezo.contacts.Contact;
import com.seldezo.core.Alerter;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.messages.MessageManager;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.ArrayUtils;
import com.seldezo.util.Time;
import com.seldezo.wearable.WearableDevice;

import javax.inject.Inject;

public class VoxController implements Vox, RecorderEvents
{
	/**
	 * Floor in milliseconds for both the activation time and the deactivation time, whether they
	 * come from config or are passed in.
	 */
	private static final int MIN_ACTIVATION_MS = 100;
	/**
	 * Explicit sessions that have seen no voice yet are not timed out within this many
	 * milliseconds after capture begins.
	 */
	private static final int DEFAULT_TAIL_MS = 2000;
	private final Logger logger;
	private final Time time;
	private final MessageManager messages;
	private final AudioManager audioManager;
	private final Alerter alerter;
	private final Config config;
	private final PowerManager powerManager;
	/**
	 * Guards the recorder, the frame and the voice-run state, which start, stop and the recorder
	 * data callback all share.
	 */
	private final Object lock = new Object();
	private Recorder recorder;
	private VoxEvents events;
	private boolean waitingToStart;
	private int sampleRate;
	private int frameSize;
	/**
	 * Samples gathered toward the next frame. framePos is the fill count, and a frame is judged
	 * only when it reaches frameSize.
	 */
	private short[] frame;
	private int framePos;
	private final WebRtcVad vad = new WebRtcVad();
	private Rnn denoiser;
	private float threshold;
	private int activationTime;
	/**
	 * Start of the current voice run. A value of 0 means there is none, and both shouldActivate
	 * and the explicit branch of onRecordData test for it.
	 */
	private long voiceStartTime = 0;
	private int minVoice;
	/**
	 * Set only when capture begins. While lastVoiceTime still equals it, no voice has been seen
	 * since then.
	 */
	private long lastTime = 0;
	private long lastVoiceTime = 0;
	private int tailTime;
	private int deactivationTime;
	private int maxLevel = 0;
	/**
	 * Frames held while voice builds up, so the encoder later receives the speech that came before
	 * activation.
	 */
	private short[] voiceBuffer;
	/**
	 * Counts invalid frames since the last reset. Valid frames do not clear it, so the limit
	 * covers the whole run rather than a streak.
	 */
	private int silentFrames;
	private int silenceLimit;
	/**
	 * Set by explicit starts, voice commands and release. It routes frames to the silence-timeout
	 * branch and lets stop run during a transmission.
	 */
	private boolean explicit;
	private Encoder encoder;

	@Inject
	public VoxController(Logger logger, Time time, MessageManager messages, AudioManager audioManager, Alerter alerter, Config config, PowerManager powerManager)
	{
		this.logger = logger;
		this.time = time;
		this.messages = messages;
		this.audioManager = audioManager;
		this.alerter = alerter;
		this.config = config;
		this.powerManager = powerManager;
	}

	private boolean isTransmitting()
	{
		VoxEvents ve = events;
		return ((ve != null) && ve.isTransmitting(this));
	}

	private void notifyVoiceEnded()
	{
		VoxEvents ve = events;
		if (ve != null)
			ve.onVoiceEnded(this);
	}

	private void notifyVoiceStarted()
	{
		VoxEvents ve = events;
		if (ve != null)
			ve.onVoiceStarted(this);
	}

	private void stopAndNotify()
	{
		stop();
		notifyStopped();
	}

	private void notifyStopped()
	{
		VoxEvents ve = events;
		if (ve != null)
			ve.onVoxStopped(this);
	}

	/**
	 * Returns true when no voice time has been recorded. For example, with tailTime 2000 and
	 * deactivationTime 1000, an explicit session with no voice is not timed out at 1500 ms but is
	 * at 2500 ms.
	 */
	private boolean isSilenceTimedOut()
	{
		if (lastVoiceTime == 0)
			return true;
		final long time = this.time.now();
		if (explicit && (lastTime == lastVoiceTime) && ((time - lastVoiceTime) < tailTime))
			return false;
		return ((time - lastVoiceTime) > deactivationTime);
	}

	/**
	 * Activation needs a voice run longer than activationTime whose peak level reached minVoice.
	 */
	private boolean shouldActivate()
	{
		return voiceStartTime != 0 &&
			(time.now() - voiceStartTime) > activationTime &&
			maxLevel >= minVoice;
	}

	@Override // RecorderEvents
	public void onRecordInterrupted(Recorder recorder)
	{
		stopAndNotify();
	}

	@Override // Vox
	public void stop()
	{
		synchronized (lock)
		{
			// A non-explicit stop is ignored when the recorder is already stopped or while the
			// events report a transmission.
			if (!explicit && (!isRunning() || isTransmitting()))
				return;
			// Withdraws the pending route wait. If the start callback still fires, recorder is
			// null by then, so its identity check returns early.
			if (waitingToStart)
			{
				waitingToStart = false;
				audioManager.removeStartCallback(null);
				audioManager.updateRoute();
			}
			if (recorder != null)
			{
				recorder.stop();
				recorder = null;
				logger.logDebug("(VOX) Stopped");
			}
			// Resets every per-session value so the next start begins from empty state. The
			// denoiser is destroyed, not just dropped.
			encoder = null;
			sampleRate = 0;
			frame = null;
			frameSize = 0;
			framePos = 0;
			voiceStartTime = 0;
			lastVoiceTime = 0;
			maxLevel = 0;
			silentFrames = 0;
			silenceLimit = 0;
			voiceBuffer = null;
			if (denoiser != null)
			{
				denoiser.destroy();
				denoiser = null;
			}
		}
	}

	private void clearFrame()
	{
		ArrayUtils.fill(frame, (short)0);
		framePos = 0;
	}

	private void resetVoiceState()
	{
		voiceStartTime = 0;
		maxLevel = 0;
		silentFrames = 0;
		voiceBuffer = null;
	}

	@Override // Vox
	public void start(final Contact contact, final WearableDevice wearable, final boolean explicit, final VoxEvents events)
	{
		// explicit and events are assigned before the lock and even when already running, so a
		// repeated call changes them for the running session.
		this.explicit = explicit;
		this.events = events;
		synchronized (lock)
		{
			if (isRunning())
				return;
			// The encoder supplies the sample rate and packet duration. Without one nothing
			// starts, and getEncoder returns null.
			final Encoder encoder = messages.createEncoder(contact, !contact.isChannel());
			this.encoder = encoder;
			if (encoder == null)
				return;
			final Recorder recorder = encoder.createRecorder(wearable);
			recorder.addListener(this);
			this.recorder = recorder;
			final int sampleRate = encoder.getSampleRate();
			this.sampleRate = sampleRate;
			// Each frame is one encoder packet, and sampleRate / 1000 uses integer division. For
			// example, 20 ms at 16000 Hz gives 20 * 16 = 320 samples.
			frame = new short[(frameSize = (encoder.getPacketDuration() * (sampleRate / 1000)))];
			denoiser = new Rnn(sampleRate);
			final int v = config.getInt("voxSensitivity");
			threshold = VoxSensitivity.getThreshold(v);
			minVoice = VoxSensitivity.getMinLevel(v);
			activationTime = StringUtils.clamp(config.getInt("voxActivationTime"), MIN_ACTIVATION_MS, Integer.MAX_VALUE);
			tailTime = DEFAULT_TAIL_MS;
			deactivationTime = StringUtils.clamp(config.getInt("voxDectivationTime"), MIN_ACTIVATION_MS, Integer.MAX_VALUE);
			// Number of invalid frames allowed before a voice run is dropped. For example,
			// activationTime 500 with a voice ratio of 0.6 gives (1 - 0.6) * 5 = 2 frames.
			silenceLimit = (int)((1.0 - VoxSensitivity.getVoiceRatio(v)) * (activationTime / 100));
			vad.setMode(config.getInt("voxVoiceTailoring"));
			Runnable r = () -> {
				synchronized (lock)
				{
					// A stop or a newer start replaces recorder, so a delayed callback from an
					// older session does nothing.
					if (this.recorder != recorder)
						return;
					recorder.start(sampleRate, frameSize, true, this.encoder.isDenoiserEnabled(), this.encoder.isWaitForBluetooth());
					powerManager.post(() -> {
						if (this.explicit)
							notifyVoiceStarted();
						lastTime = time.now();
						// An explicit session counts as voice from the start, so this assignment
						// arms the tailTime grace in isSilenceTimedOut.
						if (this.explicit)
							lastVoiceTime = lastTime;
						recorder.startRecording();
						String route = (audioManager.getAudioRoute() == AudioManager.AudioRoute.BLUETOOTH) ? "bluetooth" : "standard";
						logger.logDebug("(VOX) Started in " + route + " mode");
					}, "start vox");
				}
			};
			// Recorders that need an audio route start only when the audio manager calls back.
			// Others start immediately under the lock.
			if (recorder.needsAudioRoute())
			{
				waitingToStart = true;
				audioManager.startMonitoring();
				audioManager.addStartCallback(r);
			}
			else
				r.run();
		}
	}

	@Override // Vox
	public int getSampleRate()
	{
		return sampleRate;
	}

	private boolean isRunning()
	{
		return recorder != null;
	}

	@Override // Vox
	public void release()
	{
		// An explicit stop also ends voice activation while transmitting.
		explicit = true;
		stop();
	}

	@Override // RecorderEvents
	public void onRecordStarted(Recorder recorder)
	{
		logger.logDebug("(VOX) Recorder started");
	}

	@Override // RecorderEvents
	public void onRecordError(Recorder recorder)
	{
		stopAndNotify();
	}

	@Override // RecorderEvents
	public void onRecordStopped(Recorder recorder)
	{
	}

	@Override
	public void interrupt()
	{
		VoxEvents ve = events;
		if (ve != null)
			ve.onVoxInterrupted(this);
	}

	@Override // Vox
	public void startVoiceCommand(final int sampleRate, final int tailTime, final int deactivationTime, final VoxEvents events)
	{
		explicit = true;
		this.events = events;
		synchronized (lock)
		{
			if (this.recorder != null)
				this.recorder.stop();
			final MicrophoneRecorder recorder = new MicrophoneRecorder();
			recorder.setLogger(logger);
			recorder.addListener(this);
			this.recorder = recorder;
			this.sampleRate = sampleRate;
			// Voice command frames are fixed at 100 ms, for example 1600 samples at 16000 Hz, and
			// sensitivity is fixed rather than read from config.
			frame = new short[(frameSize = (sampleRate / 1000) * 100)];
			denoiser = new Rnn(sampleRate);
			final int v = 3;
			threshold = VoxSensitivity.getThreshold(v);
			minVoice = VoxSensitivity.getMinLevel(v);
			this.activationTime = StringUtils.clamp(config.getInt("voxActivationTime"), MIN_ACTIVATION_MS, Integer.MAX_VALUE);
			this.tailTime = tailTime;
			this.deactivationTime = StringUtils.clamp(deactivationTime, MIN_ACTIVATION_MS, Integer.MAX_VALUE);
			silenceLimit = (int)((1.0 - VoxSensitivity.getVoiceRatio(v)) * (this.activationTime / 100));
			vad.setMode(config.getInt("voxVoiceTailoring"));
			Runnable r = () -> {
				synchronized (lock)
				{
					if (this.recorder != recorder)
						return;
					recorder.start(sampleRate, frameSize, true, false, false);
					powerManager.post(() -> {
						notifyVoiceStarted();
						// Setting both times to the same value arms the tailTime grace for the
						// command.
						lastTime = lastVoiceTime = time.now();
						recorder.startRecording();
						String route = (audioManager.getAudioRoute() == AudioManager.AudioRoute.BLUETOOTH) ? "bluetooth" : "standard";
						logger.logDebug("(VOX) Started voice command capture in " + route + " mode");
						events.onVoiceCaptureStarted(this);
					}, "start vox");
				}
			};
			if (recorder.needsAudioRoute())
			{
				waitingToStart = true;
				audioManager.startMonitoring();
				audioManager.addStartCallback(r);
			}
			else
				r.run();
		}
	}

	@Override // Vox
	public Encoder getEncoder()
	{
		return encoder;
	}

	@Override
	public void onRecordData(Recorder recorder, short[] input)
	{
		boolean started = false;
		boolean done = false;
		synchronized (lock)
		{
			if (!isRunning())
				return;
			// While an alert is playing, messages cannot start, or a voice message is arriving,
			// the partial frame and any voice run are discarded.
			if (alerter.isPlaying() || !messages.canStart(null) || (messages.getIncomingVoiceMessage() != null))
			{
				clearFrame();
				resetVoiceState();
				return;
			}
			for (int i = 0; i < input.length; i++)
			{
				frame[framePos] = input[i];
				framePos++;
				if (framePos == frameSize)
				{
					// A frame is valid only when the voice detector and the denoiser voice
					// probability both agree.
					final boolean voice = (vad.process(frame, sampleRate) > 0);
					final boolean noise = ((denoiser != null) && (denoiser.getVoiceProbability(frame) > threshold));
					final boolean valid = voice && noise;
					final int level = this.recorder.getLevel();
					final VoxEvents events = this.events;
					if (events != null)
					{
						events.onVoxFrame(this, frame, valid, level);
					}
					// During a transmission, frames only track the last voice time. A timeout ends
					// the session and stops processing the rest of this chunk.
					if (explicit || isTransmitting())
					{
						// The first frame of an explicit session stamps voiceStartTime and sends
						// the whole current chunk to the encoder once.
						if (explicit && (voiceStartTime == 0))
						{
							voiceStartTime = time.now();
							final Encoder encoder = this.encoder;
							if (encoder != null)
								encoder.encodeSamples(input);
						}
						if (valid && (level > minVoice))
							lastVoiceTime = time.now();
						else
							if (isSilenceTimedOut())
								done = true;

						clearFrame();
						if (done)
							break;
						continue;
					}
					// Before activation, an invalid frame counts toward silenceLimit. Past that
					// limit the run is dropped; otherwise the frame still joins the buffer.
					if (!valid)
					{
						int s = silentFrames + 1;
						silentFrames = (s);
						if (s > silenceLimit)
						{
							resetVoiceState();
							clearFrame();
							continue;
						}
					}
					voiceStartTime = (voiceStartTime == 0) ? time.now() : voiceStartTime;
					maxLevel = Math.max(maxLevel, level);
					voiceBuffer = (voiceBuffer == null) ? new short[0] : voiceBuffer;
					voiceBuffer = ArrayUtils.concat(voiceBuffer, frame);
					started = shouldActivate();
					if (started)
					{
						// The samples after position i in this chunk are appended to the buffered
						// frames, so the encoded audio continues past the trigger point.
						input = ArrayUtils.copyOfRange(input, i + 1, input.length - i - 1);
						voiceBuffer = ArrayUtils.concat(voiceBuffer, input);
						final Encoder encoder = this.encoder;
						if (encoder != null)
							encoder.encodeSamples(voiceBuffer);
						// Run state is cleared once the audio is encoded, and lastVoiceTime starts
						// the silence clock for the transmission that follows.
						resetVoiceState();
						lastVoiceTime = time.now();
					}
					clearFrame();
					if (started)
						break;
				}
			}
		}
		// These notices are sent after the lock is released, so listener code never runs while
		// holding it.
		if (started)
		{
			notifyVoiceStarted();
			return;
		}
		if (done)
		{
			notifyVoiceEnded();
			return;
		}
	}

	@Override
	public void onRecordPaused(Recorder recorder)
	{
	}

	@Override
	public void onRecordReady(Recorder recorder, int sampleRate)
	{
	}

	@Override
	public void onRecordInitFailed(Recorder recorder)
	{
		stopAndNotify();
	}
}
