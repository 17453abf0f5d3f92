/*
 * Lifecycle calls for a media session: start, activate, deactivate, stop.
 */
package com.seldezo.audio;

public interface MediaSession {

    void start();
    void activate();
    void deactivate();
    void stop();
    
}
