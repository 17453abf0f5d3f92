package com.seldezo.phonecallstate;

/**
 * Listener of {@link PhoneCallStateMonitor}.
 */
public interface PhoneCallStateMonitorEvents {
	void onPhoneCallStateChanged(PhoneCallStateMonitor monitor, boolean active);
}
