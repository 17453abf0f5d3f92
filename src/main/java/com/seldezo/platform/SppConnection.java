package com.seldezo.platform;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.seldezo.audio.AudioProvider;
import com.seldezo.core.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * Keeps a Serial Port Profile (RFCOMM) link to one accessory on a worker thread: it connects while
 * enabled and allowed, passes on every block of data read, and after the link drops tries again
 * every RETRY_MS or at once on refresh(). The subclass supplies the device and gets the data and
 * the state changes, which are kept in the request.
 */
@SuppressLint("MissingPermission")
public abstract class SppConnection {
	public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private static final long RETRY_MS = 5000;

	protected final SppConnectRequest request;
	protected final Logger logger;
	protected final AudioProvider audioProvider;
	private final Object lock = new Object();
	private Thread worker;
	private BluetoothSocket socket;
	private volatile boolean closed;
	private volatile boolean enabled = true;

	public SppConnection(SppConnectRequest request, Logger logger, AudioProvider audioProvider) {
		this.request = request;
		this.logger = logger;
		this.audioProvider = audioProvider;
	}

	/**
	 * The paired device, or null when it is not paired (any more).
	 */
	public abstract BluetoothDevice getDevice();

	public abstract void onDataReceived(byte[] data, int len);

	/**
	 * The request's state changed.
	 */
	public abstract void onStateChanged();

	public abstract boolean isConnectionAllowed();

	public void start() {
		synchronized (lock) {
			if (closed || (worker != null && worker.isAlive())) {
				return;
			}
			worker = new Thread(this::run, "SPP " + request.getAddress());
			worker.start();
		}
	}

	public boolean isWorking() {
		synchronized (lock) {
			return !closed && worker != null && worker.isAlive();
		}
	}

	/**
	 * Retries a dropped link now instead of after the retry delay.
	 */
	public void refresh() {
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	/**
	 * A disabled connection drops its link and waits until enabled again.
	 */
	public void setEnabled(boolean value) {
		enabled = value;
		if (!value) {
			closeSocket();
		}
		refresh();
	}

	public void close() {
		closed = true;
		closeSocket();
		refresh();
	}

	private void closeSocket() {
		BluetoothSocket s;
		synchronized (lock) {
			s = socket;
			socket = null;
		}
		if (s != null) {
			try {
				s.close();
			} catch (IOException e) {
				logger.logDebug("(SPP) Close failed for " + this + ": " + e.getMessage());
			}
		}
	}

	private void setState(int state) {
		if (request.getState() != state) {
			request.setState(state);
			onStateChanged();
		}
	}

	private void run() {
		byte[] buffer = new byte[1024];
		while (!closed) {
			BluetoothDevice device = getDevice();
			if (enabled && device != null && isConnectionAllowed()) {
				setState(SppConnectRequest.STATE_CONNECTING);
				try {
					BluetoothSocket s = device.createRfcommSocketToServiceRecord(SPP_UUID);
					synchronized (lock) {
						socket = s;
					}
					s.connect();
					BluetoothClass deviceClass = device.getBluetoothClass();
					request.setControlsAudio(deviceClass != null && deviceClass.hasService(BluetoothClass.Service.AUDIO));
					setState(SppConnectRequest.STATE_CONNECTED);
					logger.logDebug("(SPP) Connected to " + this);
					InputStream in = s.getInputStream();
					int n;
					while (!closed && (n = in.read(buffer)) > 0) {
						onDataReceived(buffer, n);
					}
				} catch (IOException | SecurityException e) {
					logger.logDebug("(SPP) Link to " + this + " ended: " + e.getMessage());
				}
				closeSocket();
				setState(SppConnectRequest.STATE_DISCONNECTED);
			}
			synchronized (lock) {
				if (!closed) {
					try {
						lock.wait(RETRY_MS);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}
	}

	@Override
	public String toString() {
		String name = request.getName();
		return (name != null ? name + " " : "") + request.getAddress();
	}
}
