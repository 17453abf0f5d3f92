package com.seldezo.audio;

/**
 * All times are in milliseconds: getDuration, setPosition, setWindow and setBufferSize. Volume
 * ranges from 0.0 to 1.0. reset disposes the player, while stop and pause do not. setWindow
 * expects startPlaybackWhenReady to be true, and its boolean result tells whether the window was
 * set.
 */
public interface Player {
	
	/**
	 * Sets the event listener.
	 * @param listener The event listener. 
	 * @param context The user context.
	 */
	void setPlayerListener(PlayerListener listener, Object context);
	
	/**
	 * Starts playback.
	 */
	void start();
	
	/**
	 * Stops playback.
	 */
	void stop();
	
	/**
	 * Pauses playback.
	 */
	void pause();
	
	/**
	 * Resumes playback. 
	 */
	void resume();
	
	/**
	 * Dispose player.
	 */
	void reset();
	
	/**
	 * Gets whether audio is currently playing.
	 */
	boolean isPlaying();
	
	/**
	 * Sets the data source for this player.
	 * @param source The file.
	 */
	void setSource(String source);
	
	/**
	 * Gets the duration of this data source, in milliseconds
	 */
	int getDuration();
	
	/**
	 * Sets the playback window.
	 * @param startMs Window start point.
	 * @param lengthMs Window start length.
	 * @param windowNumber Window batch index.
	 * @param totalWindows Total windows count.
	 * @param startPlaybackWhenReady Must be true.
	 * @return true if the window has been set.
	 */
	boolean setWindow(int startMs, int lengthMs, int windowNumber, int totalWindows, boolean startPlaybackWhenReady);
	
	/**
	 * Sets the playback position, in milliseconds.
	 */
	void setPosition(int msec);
	
	/**
	 * Sets whether this player is muted.
	 */
	void setMuted(boolean value);
	
	/**
	 * Sets the audio volume for this player.
	 * @param volume 0.0 to 1.0 for maximum volume.
	 */
	void setVolume(double volume);

	/**
	 * Sets audio buffer size. Must be called before readiness notification.
	 * @param value Milliseconds of audio to fill the buffer with.
	 */
	void setBufferSize(int value);

}
