/*
 * Reduces 16-bit sample buffers to a list of integer levels, one per group of samplesPerLevel
 * samples, and counts the groups that reach full scale. addSamples fills the list and drops its
 * oldest half once it passes the cap. getLevelAt and getLevel read the list under the same lock,
 * and isClipping reads the counters.
 */
package com.seldezo.audio;

import com.seldezo.core.CoreServices;

import java.util.ArrayList;
import java.util.List;

/**
 * Measures the audio recording level over the duration of the sample buffer.
 */
public class AudioLevelMeter {

	private static final int LEVEL_INTERVAL_MS = 50;
	private static final int MAX_LEVEL_COUNT = 500;
	private static final int CLIP_RATIO_PERCENT = 30;
	
	public AudioLevelMeter(int intervalMs) {
		this.samplesPerLevel = (intervalMs / LEVEL_INTERVAL_MS);
		levels = new ArrayList<Integer>();
	}
	
	private int levelOffsetMs = 0;
	private int clippedCount = 0;
	private int sampleCount = 0;
	private int samplesPerLevel;
	private final List<Integer> levels;
	
	public void addSamples(short[] buffer) {
		if ((buffer == null) || (buffer.length < samplesPerLevel)) {
			CoreServices.resolveLogger().log("Not enough samples");
			return;
		}
		int levelCount = buffer.length / samplesPerLevel;
		// Samples past the last full group are logged and dropped, not carried over to the next
		// call.
		int hangingTail = buffer.length % samplesPerLevel;
		if (hangingTail > 0) {
			CoreServices.resolveLogger().log("Hanging tail: " + hangingTail);
		}
		synchronized (this) {
			if (levels.size() > MAX_LEVEL_COUNT) {
				// Dropping 250 levels advances the offset by 250 * 1000 / 50 = 5000.
				levelOffsetMs = levelOffsetMs + (MAX_LEVEL_COUNT / 2) * 1000 / LEVEL_INTERVAL_MS;
				for (int i = 0; i < MAX_LEVEL_COUNT / 2; i++) {
					levels.remove(0);
				}
			}
		}
		int sampleIndex = 0;
		for (int i = 0; i < levelCount; i++) {
			// Peak and mean amplitude mixed 80/20, as a percentage of full scale
			double max = -32768.0d;
			double avg = 0.0d;
			for (int j = 0; j < samplesPerLevel; j++) {
				double value = Math.abs(buffer[sampleIndex++]);
				max = Math.max(max, value);
				avg = avg + value;
			}
			sampleCount++;
			// Only absolute values of 32767 and 32768 count as clipped.
			if (max > 32766.0d) {
				clippedCount++;
			}
			// E.g. every sample at 16384 gives (3276.8 + 13107.2) * 100 / 32767, truncated to 50.
			int v = (int)((avg * 0.2d / samplesPerLevel + max * 0.8d) * 100.d / 32767.0d);
			synchronized (this) {
				levels.add(v);
			}
		}
	}
	
	/**
	 * Recording is considered clipping when the percentage of clipped levels exceeds the limit.
	 * @return True if considered clipping.
	 */
	public boolean isClipping() {
		// Needs more than 50 levels; with 60 levels, 19 clipped gives 1800 < 1900 and reports
		// clipping, while 18 clipped does not.
		return (sampleCount > 50) && (sampleCount * CLIP_RATIO_PERCENT < clippedCount * 100);
	}
	
	public synchronized int getLevelAt(int timeOffsetMs) {
		// E.g. 6000 with levelOffsetMs 5000 gives index 50; an index outside the list returns 0.
		int index = ((timeOffsetMs - levelOffsetMs) * LEVEL_INTERVAL_MS / 1000);
		if ((index >= 0) && (index < levels.size())) {
			return levels.get(index);	
		} 
		return 0;
	}
	
	public synchronized int getLevel() {
		if (levels.size() > 0) {
			return levels.get(levels.size() - 1);
		}
		return 0;
	}
}
