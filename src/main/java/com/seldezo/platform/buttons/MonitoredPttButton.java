/*
 * Base for push-to-talk buttons whose connection is followed through Bluetooth audio. It keeps a
 * flag that says whether the button is matched by name rather than by device address, and copyTo
 * copies that flag. The first call to getConnectionState builds a BluetoothAudioConnectionMonitor
 * and caches it for the life of the object, and getConnectionStatus reads that monitor.
 */
package com.seldezo.platform.buttons;

import com.seldezo.audio.AudioManager;
import com.seldezo.client.core.BasePttButton;
import com.seldezo.core.CoreServices;
import com.seldezo.pttbuttons.BluetoothAudioConnectionMonitor;
import com.seldezo.pttbuttons.ButtonSource;
import com.seldezo.pttbuttons.ConnectedPttButton;
import com.seldezo.pttbuttons.PttButton;
import com.seldezo.pttbuttons.PttButtonMode;
import com.seldezo.pttbuttons.PttConnectionMonitor;
import java.util.Collections;

public abstract class MonitoredPttButton extends BasePttButton implements ConnectedPttButton {

	public MonitoredPttButton(String id, String name, PttButtonMode mode, ButtonSource source, boolean handleInBackground, boolean compareNameAsId) {
		super(id, name, mode, source, handleInBackground);
		this.compareNameAsId = compareNameAsId;
	}
	
	@Override
	public boolean isSupported() {
		return true;
	}
	
	private boolean compareNameAsId;

	/**
	 * copyTo uses it to carry that flag across.
	 */
	private void setCompareNameAsId(boolean value) {
		this.compareNameAsId = value;
	}
	
	private BluetoothAudioConnectionMonitor monitor;
	
	@Override
	public boolean isCompareNameAsId() {
		return this.compareNameAsId;
	}
	
	@Override
	public void copyTo(PttButton dest) {
		super.copyTo(dest);
		if (!(dest instanceof MonitoredPttButton))
			return;
		MonitoredPttButton m = (MonitoredPttButton)dest;
		// The cached monitor is not copied, so a clone builds its own monitor the first time it is
		// used.
		m.setCompareNameAsId(this.compareNameAsId);
	}

	@Override
	public PttConnectionMonitor getConnectionState() {
		// The monitor is built only once. Later changes to the device address, the name-matching
		// flag or the audio connection do not rebuild it.
		if (monitor != null)
			return monitor;
		// Buttons matched by name are not tied to a specific device address
		String excludeAddress = null;
		if (!isCompareNameAsId())
			excludeAddress = getDeviceAddress();
		AudioManager audioManager = CoreServices.resolveAudioManager();
		String audioAddress = ((audioManager != null) ? audioManager.getConnectedDeviceAddress() : null);
		// Without an audio manager, the monitor gets null for both the Bluetooth audio and the
		// connected address. The exclude list holds the device address only when the button is not
		// matched by name and that address is not null.
		monitor = new BluetoothAudioConnectionMonitor((audioManager != null) ? audioManager.getBluetoothAudio() : null, audioAddress,
				(excludeAddress != null) ? Collections.singletonList(excludeAddress) : Collections.<String>emptyList());
		return monitor;
	}
	
	@Override
	public void disconnect() {
		// Do nothing
	}
	
	@Override
	public boolean equals(Object obj) {
		return (obj instanceof MonitoredPttButton) && super.equals(obj);
	}
	
	@Override
	public int getConnectionStatus() {
		if (getConnectionState().isConnected())
			return 4;
		return -1;
	}
}
