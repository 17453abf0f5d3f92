package com.seldezo.audio;

import java.util.ArrayList;

public abstract class Recorder {

    public abstract int getSampleRate();
    public abstract boolean start(int sampleRate, int samplesCount, boolean autoGain, boolean noiseSuppression,
                                  boolean echoCancellation);
    /**
     * Begins capturing after start() has prepared the recorder.
     */
    public abstract void startRecording();
    public abstract void stop();
    public abstract boolean isRecording();
    public abstract int getBufferSize();
    /**
     * The current recording level, 0 to 100.
     */
    public abstract int getLevel();

    /**
     * Whether the recorder must wait for the audio route before it starts. A microphone does; a
     * recorder fed by a device of its own overrides this.
     */
    public boolean needsAudioRoute() {
        return true;
    }
    
    /**
     * Duplicates are detected by identity, not equals. Adding the same instance again does
     * nothing.
     */
    public void addListener(RecorderEvents listener) {
    	synchronized (listeners) {
    		for (RecorderEvents e: listeners) {
    			if (e == listener) {
    				return;
    			}
    		}
    		listeners.add(listener);
    	}
    }
    
    public void clearListeners() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    /**
     * This returns a copy, so callers can iterate while listeners are added or cleared.
     */
    public ArrayList<RecorderEvents> getListeners() {
    	synchronized (listeners) {
    		return new ArrayList<RecorderEvents>(listeners);
    	}
    }
    
    /**
     * This list is also the lock guarding every listener access.
     */
    private final ArrayList<RecorderEvents> listeners = new ArrayList<RecorderEvents>();
}
