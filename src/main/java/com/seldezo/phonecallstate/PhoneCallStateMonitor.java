package com.seldezo.phonecallstate;

/**
 * Tells whether a phone (cellular or VoIP) call is going on, and tells listeners when that
 * changes while monitoring is started.
 */
public interface PhoneCallStateMonitor {
	boolean isInCall();

	/**
	 * Same as isInCall.
	 */
	boolean isCallActive();

	void start();

	void stop();

	void addListener(PhoneCallStateMonitorEvents listener);

	void removeListener(PhoneCallStateMonitorEvents listener);
}
