package com.seldezo.platform;

import java.util.Comparator;

/**
 * A request to keep a Serial Port Profile link to a Bluetooth accessory, with the link's state:
 * 0 disconnected, 1 connecting, 2 connected.
 */
public class SppConnectRequest {
	public static final int STATE_DISCONNECTED = 0;
	public static final int STATE_CONNECTING = 1;
	public static final int STATE_CONNECTED = 2;

	private final String address;
	private final String name;
	private volatile int state = STATE_DISCONNECTED;
	private volatile boolean controlsAudio;

	public SppConnectRequest(String address, String name) {
		this.address = address;
		this.name = name;
	}

	/**
	 * Compares a request with a device address (or another request by address), ignoring case.
	 */
	public static Comparator<Object> addressComparator() {
		return (a, b) -> {
			String x = a instanceof SppConnectRequest ? ((SppConnectRequest) a).address : String.valueOf(a);
			String y = b instanceof SppConnectRequest ? ((SppConnectRequest) b).address : String.valueOf(b);
			return String.CASE_INSENSITIVE_ORDER.compare(x, y);
		};
	}

	public String getAddress() {
		return address;
	}

	public String getName() {
		return name;
	}

	public boolean hasAddress(String value) {
		return address != null && address.equalsIgnoreCase(value);
	}

	public int getState() {
		return state;
	}

	void setState(int state) {
		this.state = state;
	}

	/**
	 * Whether the accessory also carries audio, so the audio route follows its link.
	 */
	public boolean controlsAudio() {
		return controlsAudio;
	}

	void setControlsAudio(boolean value) {
		controlsAudio = value;
	}
}
