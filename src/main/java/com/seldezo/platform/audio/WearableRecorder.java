/*
 * Adapts a wearable device's audio stream to the Recorder contract by cutting incoming chunks into
 * packets of a fixed size. start arms a start timeout, asks the device to prepare and launches a
 * worker task. The device pushes chunks through onAudioData into a queue that the worker waits on.
 * The worker may resample, measures a peak level and hands each full packet to every listener,
 * keeping leftover samples for the next chunk. Whichever of the timer, onRecordStarted or
 * onRecordError clears timerId first decides the start result.
 */
package com.seldezo.platform.audio;

import com.seldezo.audio.Recorder;
import com.seldezo.audio.RecorderEvents;
import com.seldezo.client.core.CoreConstants;
import com.seldezo.client.core.Log2;
import com.seldezo.core.CoreServices;
import com.seldezo.core.PowerManager;
import com.seldezo.util.ArrayUtils;
import com.seldezo.util.AsyncTask;
import com.seldezo.wearable.WearableDevice;
import com.seldezo.wearable.WearableRecordEvents;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class WearableRecorder
	extends Recorder
	implements WearableRecordEvents, PowerManager.PowerManagerTimerCallback
{
	// The maximum expected wearable delay time.
	private static final int START_TIMEOUT_MS = 2000;
	
	// Properties.
	private boolean levelEnabled;
	/**
	 * Cleared by stop. The worker loop and isRecording both treat null as stopped.
	 */
	private WearableDevice wearable;
	/**
	 * Record-ready is sent only once both this and hasStarted hold; this flag is set by the device
	 * callback and hasStarted by the worker.
	 */
	private boolean sampleRateKnown;
	private boolean hasStarted;
	private int bufferSize;
	private int bufferPos;
	private short[] buffer;
	
	/**
	 * Rate the device delivers, updated by onRecordStarted. When it differs from sampleRate, the
	 * worker resamples.
	 */
	private int inputSampleRate;
	private int sampleRate;
	private int level;
	
	// Audio buffers.
	private final ConcurrentLinkedQueue<short[]> pendingBuffers = new ConcurrentLinkedQueue<short[]>();
	
	// The start timeout timer.
	private long timerId;
	
	public WearableRecorder(WearableDevice wearable)
	{
		this.wearable = wearable;
	}
	
	@Override
	public boolean needsAudioRoute()
	{
		// Returns false, so a caller can start this recorder without waiting on an audio route.
		return false;
	}
	
	@Override
	public int getLevel()
	{
		return level;
	}
	
	@Override
	public int getSampleRate()
	{
		return sampleRate;
	}
	
	@Override
	public boolean isRecording()
	{
		return (wearable != null) && hasStarted;
	}
	
	@Override
	public int getBufferSize()
	{
		return bufferSize;
	}
	
	private void notifyRecordReady()
	{
		if (!sampleRateKnown || !hasStarted)
			return;

		CoreServices.resolvePowerManager().post(() -> {
			for (RecorderEvents events : getListeners())
			{
				events.onRecordReady(WearableRecorder.this, sampleRate);
			}
		}, "prepare record ready");
	}
	
	@Override
	public void startRecording()
	{
		WearableDevice w = wearable;
		if (w != null)
		{
			w.startRecording();
		}
	}
	
	@Override
	public void stop()
	{
		WearableDevice w = wearable;
		// Cancelling the timer under this lock stops onTimer, onRecordStarted and onRecordError
		// from reporting after stop.
		synchronized (this)
		{
			if (timerId != 0)
			{
				CoreServices.resolvePowerManager().stopTimer(timerId);
				timerId = 0;
			}
		}
		// Clearing wearable and then waking the worker lets its loop see null and exit.
		wearable = null;
		synchronized (pendingBuffers)
		{
			pendingBuffers.notifyAll();
		}
		if (w != null)
		{
			w.stopRecording();
		}
		for (RecorderEvents events : getListeners())
		{
			events.onRecordStopped(this);
		}
		release();
	}
	
	/**
	 * Drops the audio that was not handed on and the partial packet.
	 */
	private void release()
	{
		synchronized (pendingBuffers)
		{
			pendingBuffers.clear();
			buffer = null;
			bufferPos = 0;
		}
	}
	
	@Override
	public boolean start(int sampleRate, int packetSize, boolean levelEnabled, boolean denoiserEnabled, boolean waitForBluetooth)
	{
		WearableDevice w = wearable;
		// Start fails without a device or with a rate or packet size that is not positive, and
		// nothing is armed in that case.
		if ((w == null) || (packetSize <= 0) || (sampleRate <= 0))
		{
			return false;
		}
		
		bufferSize = packetSize;
		buffer = new short[bufferSize];
		if (CoreConstants.isDebug())
		{
			Log2.logDebug("preparing wearable recorder");
		}
		
		inputSampleRate = sampleRate;
		this.sampleRate = sampleRate;
		this.levelEnabled = levelEnabled;
		synchronized (this)
		{
			// If the device neither starts nor fails within START_TIMEOUT_MS, onTimer reports an
			// error.
			timerId = CoreServices.resolvePowerManager().startTimer(START_TIMEOUT_MS, this, "wearable record start");
		}
		w.prepareRecording(this, 8000);
		new AsyncTask("wearable record")
		{
			@Override
			public void run()
			{
				AudioConverter converter = null;

				final ArrayList<RecorderEvents> events = getListeners();
				// With no listeners, hasStarted is never set and the loop below breaks after its
				// first wake.
				if (!events.isEmpty())
				{
					boolean ready = false;
					synchronized (WearableRecorder.this)
					{
						if (!hasStarted)
						{
							hasStarted = true;
							ready = true;
						}
					}
					if (ready)
						notifyRecordReady();
				}
				while (wearable != null)
				{
					synchronized (pendingBuffers)
					{
						// The check and the wait share the lock that onAudioData holds to add and
						// notify, so a chunk added between them is not missed.
						if (pendingBuffers.isEmpty())
						{
							try
							{
								pendingBuffers.wait();
							}
							catch (InterruptedException e)
							{
							}
						}
					}
					if (events.isEmpty() || (bufferSize <= 0))
					{
						break;
					}
					for (;;)
					{
						short[] b;
						synchronized (pendingBuffers)
						{
							b = pendingBuffers.poll();
						}
						if (b == null)
						{
							break;
						}
						if (converter == null)
						{
							// Create a converter.
							if (WearableRecorder.this.sampleRate != inputSampleRate)
							{
								converter = new AudioConverter(inputSampleRate, WearableRecorder.this.sampleRate);
								Log2.logInfo("(AUDIO) Created wearable recorder converter: " + inputSampleRate + " Hz to " + sampleRate + " Hz");
							}
						}
						if (converter != null)
						{
							// Convert.
							b = converter.convert(b);
						}
						
						// Calculate level.
						if (levelEnabled)
						{
							// Peak positive sample scaled to a percentage. For example, a peak of
							// 16384 gives 16384 * 100.0 / 32767, about 50.
							int ml = Short.MIN_VALUE;
							for (short s: b)
							{
								ml = Math.max(ml, s);
							}
							level = (int)(ml * 100.0 / Short.MAX_VALUE);
						}
						
						int bsize = b.length;
						int offset = 0;
						short[] held = null;
						// The held block is completed under the lock that release() takes, and
						// handed on after it.
						synchronized (pendingBuffers)
						{
						// An existing partial packet is topped up first. For example, with
						// bufferSize 320, bufferPos 300 and a 700-sample chunk, 20 samples
						// complete it, two full packets follow and 40 samples are kept.
						if (bufferPos > 0)
						{
							int len = Math.min(bsize, bufferSize - bufferPos);
							System.arraycopy(b, 0, buffer, bufferPos, len);
							bufferPos += len;
							if (bufferPos == bufferSize)
							{
								held = buffer.clone();
								bufferPos = 0;
							}
							bsize -= len;
							offset += len;
						}
						}
						if (held != null)
						{
							for (RecorderEvents recorder: events)
							{
								recorder.onRecordData(WearableRecorder.this, held);
							}
						}
						for (;;)
						{
							if (bsize >= bufferSize)
							{
								for (RecorderEvents recorder: events)
								{
									short[] buf = ArrayUtils.copyOfRange(b, offset, bufferSize);
									if (buf != null)
										recorder.onRecordData(WearableRecorder.this, buf);
								}
								bsize -= bufferSize;
								offset += bufferSize;
							}
							else
								break;
						}
						synchronized (pendingBuffers)
						{
						if (bsize > 0)
						{
							// release() may have dropped the buffer, so it is rebuilt before the
							// tail is stored.
							if (buffer == null)
							{
								buffer = new short[bufferSize];
							}
							System.arraycopy(b, offset, buffer, 0, bsize);
							bufferPos = bsize;
						}
						}
					}
				}
				if (converter != null)
				{
					converter.release();
				}
			}
		}.start();
		return true;
	}
	
	// Handles start timeout.
	@Override
	public void onTimer(long id)
	{
		synchronized (this)
		{
			if (timerId != id)
			{
				// Expired already.
				return;
			}
			timerId = 0;
		}
		// Only the call that cleared timerId reaches this point, so a timeout is reported once.
		for (RecorderEvents events : getListeners())
		{
			events.onRecordError(this);
		}
	}
	
	@Override
	public void onRecordStarted(int sampleRate)
	{
		ArrayList<RecorderEvents> events = getListeners();
		boolean ready = false;
		synchronized (this)
		{
			if (timerId == 0)
			{
				// Cancelled.
				return;
			}
			CoreServices.resolvePowerManager().stopTimer(timerId);
			timerId = 0;
			// The device's actual rate replaces the requested one as the converter input rate.
			inputSampleRate = sampleRate;
			if (!events.isEmpty() && !sampleRateKnown)
			{
				ready = true;
				sampleRateKnown = true;
			}
		}
		if (ready)
			notifyRecordReady();
	}
	
	@Override
	public void onRecordError()
	{
		synchronized (this)
		{
			if (timerId == 0)
			{
				// Cancelled
				return;
			}
			CoreServices.resolvePowerManager().stopTimer(timerId);
			timerId = 0;
		}
		for (RecorderEvents events : getListeners())
		{
			events.onRecordError(this);
		}
	}
	
	@Override
	public void onAudioData(short[] data)
	{
		synchronized (pendingBuffers)
		{
			// notifyAll wakes the worker that is blocked on an empty queue.
			pendingBuffers.add(data);
			pendingBuffers.notifyAll();
		}
	}
}
