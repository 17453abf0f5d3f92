package com.seldezo.audio;

import java.util.ArrayList;

public abstract class Recorder {

    public abstract int getSampleRate();
    public abstract boolean start(int sampleRate, int samplesCount, boolean autoGain, boolean noiseSuppression,
                                  boolean echoCancellation);
    public abstract void pause();
    public abstract void stop();
    public abstract boolean isRecording();
    public abstract int getBufferSize();
    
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
