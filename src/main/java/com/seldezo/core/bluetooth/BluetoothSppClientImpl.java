/*
 * Finds bonded classic Bluetooth push-to-talk buttons by name, opens serial (SPP) connections to
 * them, and turns the text they send into press and release events for registered listeners.
 * connect and startConnection record an SppConnectRequest per address and build an SppConnection.
 * That connection's callbacks look up the device, parse incoming data, report state changes and
 * allow connecting only while the client is online. The connections map and the request list are
 * guarded by this object's monitor, while the listener list has its own lock. A recorded request
 * lets autoConnect restart a connection later.
 */
package com.seldezo.core.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.seldezo.audio.AudioProvider;
import com.seldezo.client.core.ClientCore;
import com.seldezo.client.core.Log2;
import com.seldezo.core.Logger;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.SppConnection;
import com.seldezo.platform.SppConnectRequest;
import com.seldezo.platform.StringUtils;
import com.seldezo.platform.buttons.BluetoothSppButton;
import com.seldezo.platform.buttons.ButtonCodesExtra;
import com.seldezo.platform.buttons.TextEventButton;
import com.seldezo.pttbuttons.PttButton;
import com.seldezo.pttbuttons.PttButtonMode;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.utils.ArrayUtils;
import com.seldezo.utils.Consumer2;
import com.seldezo.utils.TextUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import kotlin.jvm.functions.Function1;

public class BluetoothSppClientImpl implements BluetoothSppClient {

	// Device names that are never treated as SPP buttons.
	private static final String[] excludedDeviceNames = new String[] {
		"NEXTAV PTT",
		"Dellking PTT Mic"
	};

	/**
	 * Called by the injector; the adapter is looked up lazily, and the audio provider comes later
	 * through setAudioProvider.
	 */
	@Inject
	public BluetoothSppClientImpl(Logger logger, BluetoothLeClientInterface btLeClient, LanguageManager manager, PttButtons pttButtons) {
		this.logger = logger;
		this.bluetoothLeClient = btLeClient;
		this.languageManager = manager;
		this.pttButtons = pttButtons;
	}

	private final Logger logger;
	private final PttButtons pttButtons;
	private BluetoothAdapter bluetoothAdapter;
	/**
	 * Live connections keyed by device address, so there is at most one per address.
	 */
	private final Map<String, SppConnection> connections = new HashMap<String, SppConnection>();
	/**
	 * Addresses a connection was asked for, matched with SppConnectRequest.addressComparator; an
	 * entry stays even when Bluetooth was off, so autoConnect and isConnected can still find it.
	 */
	private final List<SppConnectRequest> connectRequests = new ArrayList<SppConnectRequest>();
	/**
	 * Guarded by synchronizing on the list itself rather than on this object, so listener changes
	 * don't wait for connection work.
	 */
	private final List<BluetoothSppEvents> eventListeners = new ArrayList<BluetoothSppEvents>();
	private AudioProvider audioProvider;
	private final BluetoothLeClientInterface bluetoothLeClient;
	private final LanguageManager languageManager;

	// Returns the bluetooth adapter.
	private BluetoothAdapter getAdapter() {
		if (bluetoothAdapter != null) {
			return bluetoothAdapter;
		}
		// A null result is not cached, so later calls retry the lookup.
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		return bluetoothAdapter;
	}

	// Removes connections and connection requests matching the provided address.
	// If the target address is empty, removes and terminates all connections and all connection requests.
	// If the target address isn't empty, removes only one connection and one connection request (if any) matching this address.
	// If there's an existing connection corresponding to the provided address, terminates this connection before removing it.
	private synchronized void closeConnection(String targetAddress) {
		// Closes every connection before clearing both collections, so no request is left for
		// autoConnect to revive.
		if (StringUtils.isEmpty(targetAddress)) {
			for (SppConnection connection : connections.values()) {
				connection.close();
			}
			connections.clear();
			connectRequests.clear();
		} else {
			SppConnection connection = connections.remove(targetAddress);
			if (connection != null) {
				connection.close();
			}
			int index = ArrayUtils.search(SppConnectRequest.addressComparator(), connectRequests, targetAddress);
			// A negative index from the search is treated as no matching request.
			if (index >= 0) {
				connectRequests.remove(index);
			}
		}
	}

	// Returns a device corresponding to the provided address.
	private BluetoothDevice findDevice(String address) {
		if (address == null) {
			return null;
		}
		BluetoothAdapter adapter = getAdapter();
		if (adapter == null) {
			return null;
		}
		// Only the set from BondedDevices is searched, using an exact, case-sensitive address
		// comparison.
		Set<BluetoothDevice> devices = new BondedDevices(adapter).getDevices();
		if (devices == null) {
			return null;
		}
		for (BluetoothDevice device : devices) {
			if (device == null) {
				continue;
			}
			if (address.equals(device.getAddress())) {
				return device;
			}
		}
		return null;
	}

	@Override
	public void setAudioProvider(AudioProvider audioProvider) {
		// Connections built earlier keep the provider passed to their constructor, but their state
		// callbacks read this field again on each call.
		this.audioProvider = audioProvider;
	}

	@Override
	public void addListener(BluetoothSppEvents listener) {
		synchronized (eventListeners) {
			eventListeners.add(listener);
		}
	}

	@Override
	public void removeListener(BluetoothSppEvents listener) {
		synchronized (eventListeners) {
			eventListeners.remove(listener);
		}
	}

	@Override
	public synchronized void setEnabled(boolean enabled, String address) {
		// Does nothing for a null address or an address without a live connection; the flag is not
		// kept for connections created later.
		if (address == null) {
			return;
		}
		SppConnection connection = connections.get(address);
		if (connection != null) {
			connection.setEnabled(enabled);
		}
	}

	@Override
	public synchronized void autoConnect(boolean enabled, String address) {
		// Reconnects only addresses that already have a recorded request, such as one kept after
		// startConnection returned early because the adapter was off; passing false does nothing.
		if ((address != null) && enabled) {
			if (ArrayUtils.search(SppConnectRequest.addressComparator(), connectRequests, address) >= 0) {
				connect(address);
			}
		}
	}

	@Override
	public synchronized boolean isConnected(String address) {
		// Only the first request for the address decides the result. State 2 is the value
		// onStateChanged uses to notify the audio provider of a connection; an address with no
		// request reports false.
		for (SppConnectRequest connectRequest : connectRequests) {
			if (connectRequest.hasAddress(address)) {
				return connectRequest.getState() == 2;
			}
		}
		return false;
	}

	@Override
	public void disconnect(String address) {
		closeConnection(address);
	}

	private void cancelDiscovery() {
		BluetoothAdapter adapter = getAdapter();
		if (adapter != null) {
			try {
				// Failures are logged and swallowed so the connection attempt goes on.
				adapter.cancelDiscovery();
			} catch (Throwable ex) {
				Log2.logError("(SPP) Failed to cancel discovery", ex);
			}
		}
	}

	@Override
	public void findButtons(final Function1<PttButton, Boolean> callback) {
		BluetoothAdapter adapter = getAdapter();
		if (adapter == null) {
			return;
		}
		// Each accepted device, dual devices filtered, is offered to callback as a hold-to-talk
		// BluetoothSppButton. A device with an empty address or name is skipped, and the
		// connection is made only when the callback returns true.
		enumerateButtons(true, device -> {
			String token = device.getAddress();
			String name = BluetoothDeviceNames.getName(device);
			if (StringUtils.isEmpty(token) || StringUtils.isEmpty(name)) {
				return;
			}

			// create a button
			PttButton button = BluetoothSppButton.create(token, name, PttButtonMode.HOLD_TO_TALK, System.currentTimeMillis(), 0l, true);
			if (!callback.invoke(button)) {
				return;
			}

			// connect to the button
			connect(token);
		});
	}

	@Override
	public BluetoothAudioDevice[] getDevices(boolean checkDual) {
		// The HashSet drops devices that compare equal, and the returned array has no defined
		// order.
		Set<BluetoothAudioDevice> result = new HashSet<>();
		enumerateButtons(checkDual, device -> {
			result.add(new BluetoothAudioDevice(BluetoothDeviceNames.getName(device), device.getAddress()));
		});
		return result.toArray(new BluetoothAudioDevice[result.size()]);
	}

	/**
	 * Sends to callback each bonded device that is not LE-only and whose name matches a known
	 * button pattern. An error for one device is logged and the loop moves on; an error while
	 * getting the device set ends the whole scan.
	 */
	private void enumerateButtons(boolean checkDual, final Consumer2<BluetoothDevice> callback) {
		BluetoothAdapter adapter = getAdapter();
		if (adapter == null) {
			return;
		}
		try {
			// get a list of bt devices
			BondedDevices bonded = new BondedDevices(adapter);
			Set<BluetoothDevice> devices = bonded.getDevices();
			if (devices == null) {
				Log2.logWarning("(SPP) Can't lookup a button (no list of bt devices)");
				return;
			}

			// look for buttons
			for (BluetoothDevice device : devices) {
				// unique identifier
				String token = device.getAddress();
				if (StringUtils.isEmpty(token)) {
					Log2.log("(SPP) Unable to retrieve device address (address is empty)");
					return;
				}

				// device name
				String name = StringUtils.emptyIfNull(BluetoothDeviceNames.getName(device));

				// try to classify and report the finding
				try {
					// SPP button can't be a BLE-only device
					if (BluetoothDeviceNames.getType(device) == BluetoothDevice.DEVICE_TYPE_LE) {
						continue;
					}

					// Filter out "dual-mode" BT devices
					if (checkDual && bluetoothLeClient.isEnabled() && bluetoothLeClient.isAlreadyAdded(name, token)) {
						logger.logDebug("(SPP) Ignoring a dual device " + BluetoothDeviceNames.describe(device));
					} else if (ArrayUtils.indexOf(excludedDeviceNames, name) != -1) {
						continue;
					} else if (name.startsWith("Savox") || name.startsWith("SCP") || name.startsWith("SHP") || name.startsWith("SHM") || name.startsWith("Shield") ||
							name.startsWith("Orbic") || name.startsWith("Vigilite") || name.startsWith("Sonim") || name.startsWith("NN5") || name.contains("GBH-S700") ||
							name.contains("GBH-S710") || name.contains("GBH-S500") || name.contains("PTT") || name.contains("BTR-155") || name.contains("BTH-101") ||
							name.contains("BTH-600") || name.contains("BTH-300") || name.contains("CODA S") || name.contains("BTLMIC") || name.contains("BluSkye") ||
							(TextUtils2.indexOfIgnoreCase(name, "bb radio")) > -1) {
						// Name checks are case-sensitive except for "bb radio", so "BB Radio X"
						// matches but "savox X" does not.
						callback.accept(device);
					}
				} catch (Throwable ex) {
					Log2.logError("(SPP) Can't lookup a button stage 2 for " + BluetoothDeviceNames.describe(device), ex);
					// looking for other devices
				}
			}
		} catch (Throwable ex) {
			Log2.logError("(SPP) Can't lookup a button stage 1", ex);
		}
	}


	@Override
	public synchronized void connect(String address) {
		if (StringUtils.isEmpty(address)) {
			return;
		}

		// A connection that still works is refreshed rather than rebuilt. Otherwise a new unnamed
		// request goes through startConnection.
		SppConnection connection = connections.get(address);
		if ((connection != null) && connection.isWorking()) {
			Log2.log("(SPP) " + connection + " is already working");
			connection.refresh();
			return;
		}

		startConnection(new SppConnectRequest(address, null));
	}

	@Override
	public void disconnectAll() {
		closeConnection(null);
	}

	private synchronized void startConnection(final SppConnectRequest connectRequest) {
		// a new connection

		// check the address
		final String address = connectRequest.getAddress();
		if (StringUtils.isEmpty(address)) {
			Log2.logWarning("(SPP) Failed to connect (address is empty)");
			return;
		}

		// disconnect from the previous session (if any)
		closeConnection(address);

		// restore from cache
		boolean restored = false;
		SppConnection connection = null;
		for (SppConnectRequest connectRequest2 : connectRequests) {
			if (connectRequest2.hasAddress(address)) {
				restored = true;
				connection = connections.get(address);
				break;
			}
		}

		// add new
		if (!restored) {
			// The request is recorded before the adapter checks, so when Bluetooth is off it stays
			// for autoConnect and isConnected.
			connectRequests.add(connectRequest);
		}

		// connect
		BluetoothAdapter btAdapter = getAdapter();
		// With the adapter missing, disabled or not fully on, nothing starts now; a later connect
		// or autoConnect tries again.
		if ((btAdapter == null) || !btAdapter.isEnabled()) {
			return;
		}
		if (btAdapter.getState() != BluetoothAdapter.STATE_ON) {
			return;
		}

		if (connection == null) {
			// Discovery is cancelled before a new connection is built, because an ongoing scan
			// slows Bluetooth connections.
			cancelDiscovery();

			// The callbacks capture address and connectRequest and reach the outer instance for
			// device lookup, listeners, strings and the audio provider.
			connection = new SppConnection(connectRequest, logger, this.audioProvider) {
				@Override
				public BluetoothDevice getDevice() {
					// The device is looked up in the bonded list on every call rather than stored
					// at creation.
					return findDevice(address);
				}

				@Override
				public void onDataReceived(byte[] data, int len) {
					// Only the first len bytes are decoded; the rest of the buffer is ignored.
					String text = TextUtils2.fromBytes(data, 0, len);
					logger.logDebug("(SPP) Received data: " + text);

					String name = connectRequest.getName();
					if (StringUtils.isEmpty(name)) {
						// Use the default name.
						name = languageManager.getString("configure_ptt_button_bluetooth");
					}

					ClientCore client = ClientHolder.getClient();
					// Without a client, no button event is sent, although the data has already
					// been logged.
					if (client == null) {
						return;
					}

					// mode stays 0 unless the registered button for this address is a
					// BluetoothSppButton, which parses it from the text.
					int mode = 0;
					PttButton button = pttButtons.getByAddress(address);
					if (button instanceof BluetoothSppButton) {
						mode = ((BluetoothSppButton)button).parseStatus(text);
					}

					synchronized (eventListeners) {
						// Press markers are tested before release markers, and text matching
						// neither sends nothing; for example "AT+PTT" counts as a press. Listeners
						// are called while the list lock is held.
						if (TextEventButton.isPressEvent(text) || ButtonCodesExtra.isPressCommand(text) || text.startsWith("ET=102;") || text.startsWith("AT+P") || text.startsWith("#p")) {
							for (BluetoothSppEvents listener : eventListeners) {
								listener.onButtonEvent(address, name, true, mode);
							}
						} else if (TextEventButton.isReleaseEvent(text) || ButtonCodesExtra.isReleaseCommand(text) || text.startsWith("ET=103;") || text.startsWith("AT+R") || text.startsWith("#r")) {
							for (BluetoothSppEvents listener : eventListeners) {
								listener.onButtonEvent(address, name, false, mode);
							}
						}
					}
				}

				@Override
				public void onStateChanged() {
					// The state is read once, so every listener and the audio provider see the
					// same value.
					int state = connectRequest.getState();
					int count = 0;
					BluetoothSppEvents[] listeners;
					// Listeners are copied under the lock and called outside it, so a listener can
					// add or remove listeners without blocking this loop or changing it.
					synchronized (eventListeners) {
						count = eventListeners.size();
						listeners = new BluetoothSppEvents[count];
						eventListeners.toArray(listeners);
					}
					for (BluetoothSppEvents listener : listeners) {
						listener.onStateChanged(address, connectRequest.getName(), state);
					}

					// Read from the field at call time, so a provider set after this connection
					// was built is the one used.
					AudioProvider audioProvider = BluetoothSppClientImpl.this.audioProvider;
					// Only requests that control audio notify the provider, and states other than
					// 0 and 2 reach listeners only.
					if (connectRequest.controlsAudio() && (audioProvider != null)) {
						if (state == 0) {
							audioProvider.onBluetoothDisconnected();
						} else if (state == 2) {
							audioProvider.onBluetoothConnected();
						}
					}
				}

				@Override
				public boolean isConnectionAllowed() {
					// Connecting is allowed only while a client exists and reports itself online.
					ClientCore client = ClientHolder.getClient();
					return (client != null) && client.isOnline();
				}
			};

			// Stored before it starts, so a later connect finds it and can refresh it rather than
			// rebuild it.
			connections.put(address, connection);

		}

		// Also reached for a connection found through an existing request, which is started again
		// rather than replaced.
		connection.start();
	}

}
