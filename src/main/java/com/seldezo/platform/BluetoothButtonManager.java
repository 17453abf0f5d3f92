/*
 * Manages Bluetooth LE push-to-talk buttons. It scans for advertising devices, opens GATT
 * connections to those matching a device profile or a stored button, subscribes to a button
 * characteristic, and turns its one-byte state changes into accessory events for the key
 * processor. Scan results, GATT callbacks and many public calls post their work to a main-looper
 * handler, where scan flags, timers and connection state change in sequence. Shared maps and lists
 * are guarded by locking on the collection itself. Scanning has two modes, a known-device scan and
 * a filtered new-device search that can create and save a button once its services are discovered.
 * A repeating five-second timer refreshes battery levels while extras listeners exist, and
 * unexpected disconnects trigger a bounded number of reconnects.
 */
package com.seldezo.platform;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Message;

import com.seldezo.config.Config;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.bluetooth.BleDeviceProfile;
import com.seldezo.core.bluetooth.BlueParrottBluetoothLe;
import com.seldezo.core.bluetooth.BlueParrottSdkConnection;
import com.seldezo.core.bluetooth.BluetoothDeviceNames;
import com.seldezo.core.bluetooth.BluetoothDeviceStates;
import com.seldezo.core.bluetooth.BluetoothGattUtils;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.core.bluetooth.BluetoothLeEvents;
import com.seldezo.core.bluetooth.BluetoothLeExtrasEvents;
import com.seldezo.core.bluetooth.ButtonMode;
import com.seldezo.core.bluetooth.GattHelper;
import com.seldezo.events.SafeHandler;
import com.seldezo.events.SafeHandlerEvents;
import com.seldezo.pttbuttons.AccessoryButtonEvent;
import com.seldezo.pttbuttons.ButtonAction;
import com.seldezo.pttbuttons.ButtonAction2;
import com.seldezo.pttbuttons.PttButton;
import com.seldezo.pttbuttons.PttButtonMode;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.platform.buttons.AinaButton;
import com.seldezo.platform.buttons.BluetoothLeButton;
import com.seldezo.platform.buttons.BluetoothLeDeviceParser;
import com.seldezo.platform.input.PttButtonEvent;
import com.seldezo.ui.ViewUtils;
import com.seldezo.util.PackageUtils;
import com.seldezo.util.TextUtils2;
import com.seldezo.utils.ArrayUtils;
import com.seldezo.utils.StringMatching;

import dagger.Lazy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves callers as the LE client interface, receives handler messages through handleMessage as
 * SafeHandlerEvents, and receives extras-timer ticks through onTimer.
 */
public class BluetoothButtonManager implements BluetoothLeClientInterface, SafeHandlerEvents, PowerManager.PowerManagerTimerCallback {

    /**
     * The handler is built on the main looper, so every posted task and scan-timeout message runs
     * there. The adapter-state receiver created here is registered only once an events listener is
     * added.
     */
    @Inject
    public BluetoothButtonManager(Context context, PttButtons pttButtons, Logger logger, Config config, Lazy<PttKeyProcessor> keyProcessorLazy,
            Lazy<BlueParrottSdkConnection> sdkConnectionLazy, PowerManager powerManager) {
        this.context = context;
        this.pttButtons = pttButtons;
        this.logger = logger;
        this.config = config;
        this.keyProcessorLazy = keyProcessorLazy;
        this.sdkConnectionLazy = sdkConnectionLazy;
        this.powerManager = powerManager;
        this.gattHandler = new GattHandler(logger);
        handler = new SafeHandler(this, Looper.getMainLooper());
        stateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                onBluetoothStateChanged(intent);
            }
        };
        // Loading runs in the background, so profiles may still be arriving when the first lookups
        // happen.
        loadBundledButtonList();
        // The device and its signal strength from each scan result go to onDeviceFound.
        scanCallback = new DeviceScanCallback((result, deviceSignalStrengths, rssiList) -> {
            onDeviceFound(result, deviceSignalStrengths);
            return Unit.INSTANCE;
        });
        // An empty filter list makes the scanner report every advertising device; onDeviceFound
        // does all matching.
        scanFilters = new ArrayList<>();
        // Low-latency mode favours quick discovery over power use while a scan runs.
        scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
    }

    /**
     * Handler message codes; MSG_STOP_SCAN ends a known-device scan through
     * setScanningState(false), which also drops that pending message.
     */
    private static final int MSG_STOP_SCAN = 1;
    private static final int MSG_START_SCAN = 2;
    /**
     * The first timeout applies to a new-device search, the second to a known-device scan.
     */
    private static final long SCAN_DURATION_MS = 60000;
    private static final long LONG_SCAN_DURATION_MS = 300000;  // 5 * 60 * 1000
    /**
     * Period of the extras cycle: while extras listeners exist, battery levels are re-read about
     * every 5000 ms.
     */
    private static final long EXTRAS_TIMER_MS = 5000;
    /**
     * Attempt counts below 5 lead to a reconnect and 5 or more stop retrying, so the log shows
     * attempts as n/4.
     */
    private static final int MAX_RECONNECT_ATTEMPTS = 5;
    /**
     * The two state values that hold-to-talk mode treats as a release; any other value is a press.
     * RELEASED_STATE is also the value a special-mode profile ignores.
     */
    private static final int RELEASED_STATE = 0;
    private static final int RELEASE_CODE = 0x30;
    /**
     * Asset folder whose files each hold a JSON object with a "bluetoothle" array of device
     * profiles.
     */
    private static final String BLE_ASSET_DIR = "ble";

    private final Context context;
    private final PttButtons pttButtons;
    private final Logger logger;
    private final Config config;
    private final Lazy<PttKeyProcessor> keyProcessorLazy;
    private final PowerManager powerManager;
    private final GattHandler gattHandler;
    private final BroadcastReceiver stateReceiver;
    private final SafeHandler handler;
    /**
     * One callback object serves every GATT connection and is also handed to the SDK connection
     * when a characteristic is attached.
     */
    private final BleGattCallback callback = new BleGattCallback();
    /**
     * Kept sorted by NameComparator, which indexOf, addSorted and the lookups depend on; the lock
     * guards readers and the background loader alike.
     */
    private final List<BleDeviceProfile> buttonProfiles = new ArrayList<>();
    /**
     * Keyed by the address string from BluetoothDevice.getAddress. An entry means a connection was
     * started or kept, not that the link is up; isConnected also checks the system state.
     */
    private final Map<String, GattConnection> connectedDevices = new HashMap<>();
    /**
     * Devices already seen in the current scan; cleared when scanning starts from idle and by
     * reset.
     */
    private final List<BluetoothDevice> discoveredDevices = new ArrayList<>();
    /**
     * Last RSSI and battery level per device. BluetoothDevice equality compares addresses, so a
     * device obtained again through getRemoteDevice finds the same entry.
     */
    private final Map<BluetoothDevice, Integer> deviceSignalStrengths = new HashMap<>();
    private final Map<BluetoothDevice, Integer> deviceBatteryLevels = new HashMap<>();
    /**
     * Devices whose next disconnect is expected; the disconnected callback removes the device and
     * then skips both the reconnect logic and the disconnect event.
     */
    private final Set<BluetoothDevice> disconnectingDevices = new HashSet<>();
    /**
     * Receive adapter-state and connection changes; the list's size controls whether the state
     * receiver is registered.
     */
    private final List<BluetoothLeEvents> eventListeners = new ArrayList<>();
    /**
     * Told when a battery level or RSSI changes; their presence drives the extras timer.
     */
    private final List<BluetoothLeExtrasEvents> extrasListeners = new ArrayList<>();
    private final DeviceScanCallback scanCallback;
    private final List<ScanFilter> scanFilters;
    private final ScanSettings scanSettings;

    /**
     * Id of the running extras timer, 0 when none; onTimer drops ticks whose id no longer matches.
     */
    private long extrasTimerId;
    private boolean receiverRegistered;
    /**
     * Set by requestStopScan and cleared by stopScanning or by its 300000 ms timeout.
     */
    private boolean scanningKnownDevices;
    /**
     * The search's filters, callback and pending addresses are meaningful only while this is set,
     * and resetScanState clears them all together.
     */
    private boolean scanningForNewDevices;
    private boolean active;
    /**
     * Addresses that passed the new-device filter; onServicesDiscovered creates a button only for
     * these.
     */
    private final Set<String> pendingAddresses = new HashSet<>();
    /**
     * Passed to pttButtons.hasButton with each button that a new-device search creates.
     */
    private boolean autoAddFlag;
    private Function1<? super PttButton, Unit> buttonCallback;
    /**
     * Filters for the new-device search; when both are empty any named device passes.
     */
    private String filterName;
    private String filterAddress;
    private final Lazy<BlueParrottSdkConnection> sdkConnectionLazy;

    /**
     * Posts setScanningState(true), which ends a new-device search and stops the scanner if no
     * known-device scan remains; it never starts a scan.
     */
    @Override
    public void start() {
        postScanState(true);
    }

    /**
     * Drops every connection and all per-device state. Events listeners, extras listeners and the
     * profile list are kept.
     */
    @Override
    public void reset() {
        synchronized (connectedDevices) {
            for (GattConnection g : connectedDevices.values()) {
                // removeGatt is false so the loop does not remove entries from the map it is
                // iterating; the clear below drops them all. The lock is reentrant, so the nested
                // lock in disconnectDevice does not block.
                disconnectDevice(g.getDevice(), false, true);
            }
            connectedDevices.clear();
        }
        gattHandler.clear();
        // With these marks cleared, later disconnect callbacks are not treated as expected. With
        // the map empty, getConnection finds no connection, so no reconnect follows.
        synchronized (disconnectingDevices) {
            disconnectingDevices.clear();
        }
        synchronized (discoveredDevices) {
            discoveredDevices.clear();
        }
        synchronized (deviceSignalStrengths) {
            deviceSignalStrengths.clear();
        }
        synchronized (deviceBatteryLevels) {
            deviceBatteryLevels.clear();
        }
    }

    /**
     * Checks only the system feature flag, not whether the adapter is on.
     */
    @Override
    public boolean isBluetoothLeSupported() {
        return ViewUtils.hasFeature(context, PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * Posts setScanningState(false), which ends only a known-device scan and its timeout; a
     * running new-device search continues.
     */
    @Override
    public void stopScanning() {
        postScanState(false);
    }

    /**
     * Drops connections whose address has no stored button. Entries are removed through the
     * iterator with removeGatt false, so the map does not change behind the iterator; each device
     * is still marked as expected to disconnect.
     */
    @Override
    public void removeMissingButtons() {
        Iterator<Map.Entry<String, GattConnection>> i = connectedDevices.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry<String, GattConnection> e = i.next();
            String address = e.getKey();
            PttButton button = pttButtons.findByAddress(address);
            if (button != null) {
                continue;
            }
            disconnectDevice(e.getValue().getDevice(), false, true);
            i.remove();
        }
    }

    /**
     * Posts a request with startScan false, which applyScanRequest turns into a known-device scan.
     * That ends any new-device search, and then either re-arms the 300000 ms stop if scanning was
     * running, or starts the scanner from idle.
     */
    @Override
    public void requestStopScan() {
        postScanRequest(false, null, null, true, null);
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public boolean isEnabled() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter == null) {
            return false;
        }
        // Any throwable from the adapter, such as a permission error, is reported as disabled.
        try {
            return adapter.isEnabled();
        } catch (Throwable ignored) {
            // do nothing
        }
        return false;
    }

    /**
     * Null when the system offers no Bluetooth service.
     */
    public BluetoothAdapter getBluetoothAdapter() {
        BluetoothManager btm = getBluetoothManager();
        if (btm == null) {
            return null;
        }
        return btm.getAdapter();
    }

    public BluetoothManager getBluetoothManager() {
        return (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    }

    /**
     * isEditingButton is passed as scanAll, which applyScanRequest stores as autoAddFlag.
     */
    private void startScanWithFilter(String address, String name, boolean isEditingButton, Function1<? super PttButton, Unit>
            buttonCallback) {
        postScanRequest(true, address, name, isEditingButton, buttonCallback);
    }

    @Override
    public void scanForButton(String address, String name, boolean isEditingButton, Function1<? super PttButton, Unit>
            buttonCallback) {
        // A known-device scan blocks new-device searches; the request is dropped with a warning,
        // not queued.
        if (scanningKnownDevices) {
            logger.logWarning("(BLE) Not creating ptt buttons for known paired devices (scanning is already in progress)");
            return;
        }
        startScanWithFilter(address, name, isEditingButton, buttonCallback);
    }

    /**
     * Returns null for an empty address or no adapter. A non-empty address must be a valid
     * Bluetooth address, because getRemoteDevice throws IllegalArgumentException otherwise.
     */
    private BluetoothDevice getRemoteDevice(String address) {
        if (TextUtils2.isEmpty(address)) {
            return null;
        }
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter == null) {
            return null;
        }
        return adapter.getRemoteDevice(address);
    }

    /**
     * Returns the last value stored by recordSignalStrength, or null if there is none or no
     * adapter; the address must be a valid Bluetooth address.
     */
    @Override
    public Integer getRssi(String address) {
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter == null) {
            return null;
        }
        BluetoothDevice device = adapter.getRemoteDevice(address);
        if (device == null) {
            return null;
        }
        synchronized (deviceSignalStrengths) {
            return deviceSignalStrengths.get(device);
        }
    }

    /**
     * Returns the last level stored by onCharacteristicRead, or null if none was read yet or there
     * is no adapter.
     */
    @Override
    public Integer getBatteryLevel(String address) {
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter == null) {
            return null;
        }
        BluetoothDevice device = adapter.getRemoteDevice(address);
        if (device == null) {
            return null;
        }
        synchronized (deviceBatteryLevels) {
            return deviceBatteryLevels.get(device);
        }
    }

    /**
     * Needs both an entry in connectedDevices and a system GATT state of connected. A link still
     * being set up, or one the system already dropped, counts as not connected.
     */
    @Override
    public boolean isConnected(String address) {
        if (TextUtils2.isEmpty(address)) {
            return false;
        }
        BluetoothManager bm = getBluetoothManager();
        if (bm == null) {
            return false;
        }
        BluetoothDeviceStates bluetoothDeviceStates = new BluetoothDeviceStates(bm);
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter == null) {
            return false;
        }
        BluetoothDevice device = adapter.getRemoteDevice(address);
        if (device == null) {
            return false;
        }
        boolean containsKey;
        synchronized (connectedDevices) {
            containsKey = connectedDevices.containsKey(address);
        }
        return containsKey && bluetoothDeviceStates.getConnectionState(device, BluetoothProfile.GATT) == BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * Defers to the handler so scan flags change on the main thread in the order requests were
     * made.
     */
    private void postScanState(final boolean scanning) {
        handler.post(new SafeRunnable() {
            @Override
            public void execute() {
                setScanningState(scanning);
            }
        });
    }

    private void postScanRequest(final boolean startScan, final String address, final String name, final boolean scanAll,
            final Function1<? super PttButton, Unit> callback) {
        handler.post(new SafeRunnable() {
            @Override
            public void execute() {
                applyScanRequest(startScan, address, name, scanAll, callback);
            }
        });
    }

    private void applyScanRequest(boolean startScan, String address, String name, boolean scanAll, Function1<? super PttButton, Unit> callback) {
        boolean wasScanning = scanningKnownDevices || scanningForNewDevices;
        if (startScan) {
            // A start request is ignored during a known-device scan. If a new-device search is
            // already running, only the filters are replaced; autoAddFlag, the callback and the
            // timeout stay from the first request.
            if (!scanningKnownDevices) {
                if (!scanningForNewDevices) {
                    scanningForNewDevices = true;
                    autoAddFlag = scanAll;
                    buttonCallback = callback;
                    // Here nothing was scanning, so the timeout armed at the end of this method is
                    // the only MSG_START_SCAN left.
                    handler.removeMessages(MSG_START_SCAN);
                }
                filterAddress = address;
                filterName = name;
            }
        } else {
            // Clears the new-device search state. The 300000 ms stop is armed here when a scan was
            // already running, because the block below runs only from idle. A second such request
            // during a known-device scan changes nothing.
            if (!scanningKnownDevices) {
                scanningKnownDevices = true;
                handler.removeMessages(MSG_STOP_SCAN);
                resetScanState();
                if (wasScanning) {
                    handler.sendMessageDelayed(handler.obtainMessage(MSG_STOP_SCAN), LONG_SCAN_DURATION_MS);
                }
            }
        }
        if (!wasScanning) {
            // Clearing the seen list lets devices found in an earlier scan be handled again.
            synchronized (discoveredDevices) {
                discoveredDevices.clear();
            }
            startLeScan();
            // Here the timer only starts when nothing was scanning before, so a repeated request
            // neither restarts the scanner nor extends the deadline. A new-device search schedules
            // MSG_START_SCAN, which ends it after 60000 ms through setScanningState(true) and
            // resetScanState. A known-device scan schedules MSG_STOP_SCAN, which ends it after
            // 300000 ms.
            handler.sendMessageDelayed(handler.obtainMessage(startScan ? MSG_START_SCAN : MSG_STOP_SCAN), startScan ? SCAN_DURATION_MS : LONG_SCAN_DURATION_MS);
        }
    }

    /**
     * Inserts in name order without looking for an existing entry of the same name, unlike
     * addButtonProfiles.
     */
    public void addButtonProfile(BleDeviceProfile profile) {
        synchronized (buttonProfiles) {
            ArrayUtils.addSorted(BleDeviceProfile.NameComparator.INSTANCE, this.buttonProfiles, profile);
        }
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Skips profiles with an empty name. A profile whose name matches an existing one under
     * NameComparator replaces it in place, which keeps the order, and others are inserted sorted.
     */
    @Override
    public void addButtonProfiles(BleDeviceProfile[] profiles) {
        for (BleDeviceProfile p : profiles) {
            if (TextUtils2.isEmpty(p.getName())) {
                continue;
            }
            synchronized (buttonProfiles) {
                int i = ArrayUtils.indexOf(BleDeviceProfile.NameComparator.INSTANCE, this.buttonProfiles, p);
                if (i >= 0) {
                    this.buttonProfiles.set(i, p);
                } else {
                    ArrayUtils.addSorted(BleDeviceProfile.NameComparator.INSTANCE, this.buttonProfiles, p);
                }
            }
        }
    }

    /**
     * Ticks are moved to the main thread. A tick whose id differs from extrasTimerId comes from a
     * cancelled or replaced timer and is dropped; otherwise battery levels are re-read and a new
     * timer is started, which makes a repeating cycle.
     */
    @Override
    public void onTimer(long timerId) {
        handler.post(() -> {
            if (extrasTimerId != timerId) {
                return;
            }
            refreshConnections();
            startExtrasTimer();
        });
    }

    /**
     * Prefix match against the sorted list; an empty name returns null without searching.
     */
    public BleDeviceProfile findButtonProfile(String name) {
        if (TextUtils2.isEmpty(name)) {
            return null;
        }
        synchronized (this.buttonProfiles) {
            return ArrayUtils.findMatch(BleDeviceProfile.PrefixComparator.INSTANCE, this.buttonProfiles, name);
        }
    }

    @Override
    public void refreshAll() {
        refreshConnections();
    }

    /**
     * Connects stored buttons only when the manager is active and the adapter is on; the null
     * address covers every stored button.
     */
    @Override
    public void connectPairedButtonsIfActive() {
        if (!active || !isEnabled()) {
            return;
        }
        connectPairedButtons(null);
    }

    private BluetoothLeScanner getLeScanner() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter == null) {
            return null;
        }
        return adapter.getBluetoothLeScanner();
    }

    /**
     * Accepts a GATT event only while the manager is active and either a scan runs or the device
     * belongs to a stored button. Otherwise the device is disconnected, removed from the map and
     * marked not to reconnect, and null is returned. Null also comes back for a device with no
     * entry.
     */
    private GattConnection getConnection(BluetoothGatt gatt) {
        BluetoothDevice device = gatt.getDevice();
        if ((scanningKnownDevices || scanningForNewDevices || isGattButtonKnown(gatt)) && active) {
            String address = device.getAddress();
            synchronized (connectedDevices) {
                return connectedDevices.get(address);
            }
        }
        logger.logDebug("(BLE) Check gatt failed for  " + BluetoothDeviceNames.describe(device));
        disconnectDevice(device, true, true);
        return null;
    }

    /**
     * Skips devices that isConnected does not report as connected, then queues the read through
     * gattHandler; the value arrives in onCharacteristicRead.
     */
    private void readBatteryLevel(BluetoothGatt gatt) {
        if (gatt != null) {
            String address = gatt.getDevice().getAddress();
            if (!isConnected(address)) {
                return;
            }
            GattHelper g = new GattHelper(gatt);
            g.prepare();
            // Battery service and battery level characteristic
            gattHandler.readByUuids(g.getTarget(), "0000180F-0000-1000-8000-00805F9B34FB", "00002A19-0000-1000-8000-00805F9B34FB", null);
        }
    }

    /**
     * Buckets an RSSI in dBm for logging: -50 and above Excellent, -51 to -74 Good, -75 to -84
     * Medium, -85 to -94 Poor, -95 and below Bad. For example, -75 fails the Good test and lands
     * in Medium.
     */
    private String describeSignal(int signal) {
        if (signal >= -50) {
            return "Excellent";
        } else if (signal > -75) {
            return "Good";
        } else if (signal > -85) {
            return "Medium";
        } else if (signal > -95) {
            return "Poor";
        } else {
            return "Bad";
        }
    }

    /**
     * Reads the new and previous adapter states, defaulting to BluetoothAdapter.ERROR when an
     * extra is missing, and passes them to events listeners on the main thread.
     */
    private void onBluetoothStateChanged(final Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils2.isEmpty(action) && action.equalsIgnoreCase(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                final int newState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                final int oldState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.ERROR);
                logger.logDebug("(BLE) Bluetooth state changed from " + oldState + " to " + newState);
                handler.post(() -> {
                    synchronized (eventListeners) {
                        for (BluetoothLeEvents e : eventListeners) {
                            e.onStateChanged(oldState, newState);
                        }
                    }
                });
            }
        }
    }

    /**
     * Rejects null devices and any RSSI of 0 or above, which this code does not store. The result
     * tells callers whether to notify extras listeners; for example, -60 is stored and logged as
     * Good, while 0 returns false.
     */
    public boolean recordSignalStrength(BluetoothDevice device, int rssi) {
        if (device == null) {
            return false;
        } else if (rssi >= 0) {
            return false;
        }
        String name = device.getName();
        String quality = describeSignal(rssi);
        logger.logDebug("(BLE) Bluetooth info, device name: " + name + ", signal strength: " + rssi + " connection quality: " + quality);
        synchronized (deviceSignalStrengths) {
            deviceSignalStrengths.put(device, rssi);
        }
        return true;
    }


    /**
     * Handles each scan result. A device without a name or address, or one already seen this scan,
     * stops early. During a new-device search it must also pass the filters, and outside any scan
     * it is only recorded. A device that passes every check has its RSSI stored and is handed to
     * connect, which again requires the manager to be active.
     */
    public void onDeviceFound(final BluetoothDevice device, final int signalStrength) {
        String id = device.getAddress();
        String name = BluetoothDeviceNames.getName(device);
        if (TextUtils2.isEmpty(name) || TextUtils2.isEmpty(id)) {
            return;
        }
        synchronized (discoveredDevices) {
            // A false result from addSorted stops the device here; the list is kept in
            // deviceComparator order.
            if (!ArrayUtils.addSorted(BluetoothGattUtils.deviceComparator(), discoveredDevices, device)) {
                return;
            }
            logger.logDebug("(BLE) Discovered " + BluetoothDeviceNames.describe(device));
        }
        // Names that BluetoothLeButton.isApttName accepts are skipped while SPP is preferred.
        if (BluetoothLeButton.isApttName(name) && isSppPreferred()) {
            logger.logDebug("(BLE) Ignoring " + BluetoothDeviceNames.describe(device) + " (SPP mode is preferred)");
            return;
        }
        if (scanningForNewDevices) {
            // Matching is exact and case-sensitive on address or name, and any device passes when
            // both filters are empty. For example, with filterName set and filterAddress null,
            // only a device whose name equals filterName enters pendingAddresses.
            if (
                    (!id.isEmpty() && id.equals(filterAddress))
                    || (!name.isEmpty() && name.equals(filterName))
                    || (TextUtils2.isEmpty(filterAddress) && TextUtils2.isEmpty(filterName))
            ) {
                synchronized (pendingAddresses) {
                    pendingAddresses.add(id);
                }
            } else {
                return;
            }
        }
        // A device seen with neither scan flag set stays in discoveredDevices but starts no
        // connection.
        if (!scanningKnownDevices && !scanningForNewDevices) {
            return;
        }
        synchronized (connectedDevices) {
            if (TextUtils2.isEmpty(id)) {
                return;
            }
            if (connectedDevices.containsKey(id)) {
                return;
            }
        }
        recordSignalStrength(device, signalStrength);
        // Checked again after storing the signal strength, this time with a log line, before
        // connecting.
        synchronized (connectedDevices) {
            if (connectedDevices.containsKey(id)) {
                logger.logDebug("(BLE) Ignoring " + id + " (" + name + ") (already connected)");
                return;
            }
        }
        logger.logDebug("(BLE) Found " + id + " (" + name + ")");
        connect(id);
    }

    /**
     * true ends the new-device search and false ends the known-device scan and its timeout. The
     * scanner stops only when a scan was running and both flags are now clear, so ending one mode
     * while the other runs keeps scanning.
     */
    private void setScanningState(boolean scanning) {
        boolean wasScanning = scanningKnownDevices || scanningForNewDevices;
        if (scanning) {
            resetScanState();
        } else {
            scanningKnownDevices = false;
            handler.removeMessages(MSG_STOP_SCAN);
        }
        if (wasScanning && !scanningKnownDevices && !scanningForNewDevices) {
            stopLeScan();
        }
    }

    /**
     * Starts auto-connect GATT connections for stored buttons that are neither connected nor
     * already in connectedDevices.
     */
    private void connectPairedButtons(String address) {
        List<PttButton> buttons = pttButtons.getButtons();
        if (buttons == null) {
            return;
        }
        String id;
        for (PttButton button : buttons) {
            id = button.getIdentifier();
            // With a null address every button passes; otherwise only a button whose normalized
            // identifier equals the address, ignoring case.
            if (!(address != null && address.compareToIgnoreCase(StringUtils.normalize(id)) != 0)) {
                if (!isConnected(id)) {
                    // Checking and connecting under one lock keeps another caller from adding a
                    // second connection for the same address in between.
                    synchronized (connectedDevices) {
                        if (!connectedDevices.containsKey(id)) {
                            BluetoothDevice device = getRemoteDevice(id);
                            if (device != null) {
                                connectDevice(device, true);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Queues a battery read for every connection; readBatteryLevel skips those not connected.
     */
    private void refreshConnections() {
        synchronized (connectedDevices) {
            for (GattConnection g : connectedDevices.values()) {
                readBatteryLevel(g.getGatt());
            }
        }
    }

    /**
     * A missing scanner or an exception is only logged; the scan flags set by the caller are left
     * as they are.
     */
    private void startLeScan() {
        logger.logDebug("(BLE) Starting scanning");
        BluetoothLeScanner scanner = getLeScanner();
        if (scanner == null) {
            logger.logWarning("(BLE) Failed to start scanning (no scanner)");
            return;
        }
        try {
            //noinspection MissingPermission
            scanner.startScan(scanFilters, scanSettings, scanCallback);
        } catch (Throwable e) {
            logger.logError("(BLE) Failed to start scanning", e);
        }
    }

    /**
     * Stops the scan registered with this same scanCallback object; errors are only logged.
     */
    private void stopLeScan() {
        logger.logDebug("(BLE) Stopping scanning");
        BluetoothLeScanner scanner = getLeScanner();
        if (scanner == null) {
            logger.logWarning("(BLE) Failed to stop scanning (no scanner)");
            return;
        }
        try {
            //noinspection MissingPermission
            scanner.stopScan(scanCallback);
        } catch (Throwable e) {
            logger.logError("(BLE) Failed to stop scanning", e);
        }
    }

    /**
     * Runs on a background thread through powerManager. An unreadable or empty asset folder ends
     * the load with a warning.
     */
    private void loadBundledButtonList() {
        powerManager.runInBackground(() -> {
            String[] files;
            try {
                files = context.getAssets().list(BLE_ASSET_DIR);
            } catch (IOException e) {
                logger.logWarning("(BLE) Failed to load a local list of hardware buttons" + e);
                return;
            }
            if ((files == null) || (files.length == 0)) {
                logger.logWarning("(BLE) Failed to load a local list of hardware buttons (empty folder)");
                return;
            }
            // The profile lock is held for the whole load, so lookups from other threads wait
            // until every file is merged.
            synchronized (buttonProfiles) {
                for (String f : files) {
                    // Each file has its own try, so a malformed file is logged and skipped while
                    // the rest still load.
                    try {
                        JSONObject o = new JSONObject(ViewUtils.readAsset(context, BLE_ASSET_DIR + "/" + f));
                        JSONArray a = o.getJSONArray("bluetoothle");
                        // Entries the parser rejects come back null and are skipped. A name
                        // already present replaces the old profile, which keeps the sorted order.
                        for (int i = 0; i < a.length(); i++) {
                            JSONObject jo = a.optJSONObject(i);
                            BleDeviceProfile profile = BluetoothLeDeviceParser.parse(jo);
                            if (profile != null) {
                                int index = ArrayUtils.indexOf(
                                        BleDeviceProfile.NameComparator.INSTANCE, this.buttonProfiles, profile);
                                if (index >= 0) {
                                    this.buttonProfiles.set(index, profile);
                                } else {
                                    ArrayUtils.addSorted(BleDeviceProfile.NameComparator.INSTANCE, this.buttonProfiles, profile);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        logger.logError("(BLE) Failed to load known device list from " + f, e);
                    }
                }
            }
        }, "download ble list");
    }

    /**
     * Resetting the id to 0 makes any tick still in flight from the cancelled timer fail the id
     * check in onTimer.
     */
    private void cancelExtrasTimer() {
        powerManager.cancelTimer(extrasTimerId);
        extrasTimerId = 0;
    }

    /**
     * Cancels first so only one extras timer is live; the new id is what onTimer compares against.
     */
    private void startExtrasTimer() {
        cancelExtrasTimer();
        extrasTimerId = powerManager.startTimer(
                EXTRAS_TIMER_MS, BluetoothButtonManager.this, "ble extras timer");
    }

    /**
     * True when a stored button has the same normalized address or name, ignoring case. Otherwise
     * it depends on the profiles: names with the two listed prefixes use prefix matching and
     * others partial matching. A found profile counts when it is enabled and is not an SPP profile
     * while SPP is preferred; no profile gives false.
     */
    @Override
    public boolean isAlreadyAdded(String name, String address) {
        List<PttButton> buttons = pttButtons.getButtons();
        if (buttons != null) {
            PttButton button;
            int count = buttons.size();
            for (int i = 0; i < count; i++) {
                button = buttons.get(i);
                if (!StringUtils.normalize(button.getIdentifier()).equalsIgnoreCase(address)
                        && !StringUtils.normalize(button.getName()).equalsIgnoreCase(name)) {
                    continue;
                }
                logger.logDebug("(BLE) Found an existing button match for " + address + " (" + name + ")");
                return true;
            }
        }
        boolean apttName = StringMatching.startsWith(name, "APTT") || StringMatching.startsWith(name, "BRPTT");
        BleDeviceProfile profile;
        synchronized (this.buttonProfiles) {
            profile = ArrayUtils.findMatch(apttName
                    ? BleDeviceProfile.PrefixComparator.INSTANCE
                    : BleDeviceProfile.PartialComparator.INSTANCE, buttonProfiles, name);
        }
        if (profile == null) {
            return false;
        }
        return !profile.isDisabled() && (!profile.supportsSpp() || !isSppPreferred());
    }

    /**
     * Read from config on each call, so a change applies at the next check.
     */
    private boolean isSppPreferred() {
        return config.getSppPreferredState().getValue();
    }

    /**
     * Clears the stored RSSI of a matching LE button; other button types are left alone.
     */
    private void resetButtonState(BluetoothGatt gatt) {
        PttButton button = pttButtons.findByAddress(gatt.getDevice().getAddress());
        if (button instanceof BluetoothLeButton) {
            ((BluetoothLeButton)button).setRssi(0);
        }
    }

    @Override
    public boolean isScanning() {
        return scanningKnownDevices || scanningForNewDevices;
    }

    /**
     * receiverRegistered prevents a second registration of the same receiver.
     */
    private void registerStateReceiver() {
        if (!receiverRegistered && stateReceiver != null) {
            IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            PackageUtils.registerReceiver(context, stateReceiver, intentFilter);
            receiverRegistered = true;
        }
    }

    /**
     * Ends the new-device search and drops everything tied to it, including its pending timeout,
     * so a later search starts with empty filters and no callback.
     */
    private void resetScanState() {
        scanningForNewDevices = false;
        buttonCallback = null;
        filterAddress = null;
        filterName = null;
        synchronized (pendingAddresses) {
            pendingAddresses.clear();
        }
        handler.removeMessages(MSG_START_SCAN);
    }

    private void unregisterStateReceiver() {
        if (receiverRegistered && stateReceiver != null) {
            PackageUtils.unregisterReceiver(context, stateReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Looks only at the system GATT state, unlike isConnected, so it is true while a link is being
     * made whether or not connectedDevices holds it.
     */
    @Override
    public boolean isConnecting(String address) {
        if (TextUtils2.isEmpty(address)) {
            return false;
        }
        BluetoothManager bm = getBluetoothManager();
        if (bm == null) {
            return false;
        }
        BluetoothDeviceStates bluetoothDeviceStates = new BluetoothDeviceStates(bm);
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter == null) {
            return false;
        }
        BluetoothDevice device = adapter.getRemoteDevice(address);
        if (device == null) {
            return false;
        }
        return bluetoothDeviceStates.getConnectionState(device, BluetoothProfile.GATT) == BluetoothProfile.STATE_CONNECTING;
    }

    /**
     * Runs on the main looper for the scan timeouts armed in applyScanRequest; other codes are
     * ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_STOP_SCAN:
                setScanningState(false);
                break;
            case MSG_START_SCAN:
                setScanningState(true);
                break;
        }
    }

    /**
     * The checks run on the calling thread; the connection itself is made later on the main thread
     * with auto set to false.
     */
    @Override
    public void connect(String address) {
        if (TextUtils2.isEmpty(address)) {
            return;
        }
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter == null) {
            return;
        }
        final BluetoothDevice device = adapter.getRemoteDevice(address);
        if (device == null) {
            return;
        }
        if (!active) {
            logger.logDebug("(BLE) Ignored connect command to " + BluetoothDeviceNames.describe(device) + " (not active)");
            return;
        }
        if (isConnected(address)) {
            logger.logDebug("(BLE) Ignored connect command to " + BluetoothDeviceNames.describe(device) + " (already connected)");
            return;
        }
        if (isConnecting(address)) {
            logger.logDebug("(BLE) Ignored connect command to " + BluetoothDeviceNames.describe(device) + " (already connecting)");
            return;
        }
        // Forgetting an earlier expected disconnect means a later drop of this link counts as
        // unexpected and may be retried.
        synchronized (disconnectingDevices) {
            disconnectingDevices.remove(device);
        }
        handler.post(new SafeRunnable() {
            @Override
            public void execute() {
                connectDevice(device, false);
            }
        });
    }

    /**
     * Removes the connection from connectedDevices and marks the device, so the resulting
     * disconnect is neither retried nor reported to listeners.
     */
    @Override
    public void disconnect(String address) {
        if (TextUtils2.isEmpty(address)) {
            return;
        }
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter == null) {
            return;
        }
        BluetoothDevice device = adapter.getRemoteDevice(address);
        if (device == null) {
            return;
        }
        disconnectDevice(device, true, true);
    }

    /**
     * Skips devices the SDK connection handles. An existing entry for the address is reused, which
     * keeps its attempt count across reconnects; otherwise a new connection is stored before
     * connecting. A null gatt is only logged, and the entry stays.
     */
    private void connectDevice(BluetoothDevice device, boolean auto) {
        // check whether this is an SDK supported button
        if(sdkConnectionLazy.get().isSdkDevice(device)) {
            return;
        }
        GattConnection gattConnection = null;
        String address = device.getAddress();
        String name = BluetoothDeviceNames.getName(device);
        synchronized (connectedDevices) {
            gattConnection = connectedDevices.get(address);
            if (gattConnection == null) {
                gattConnection = new GattConnection(this.context, this.callback, device);
                connectedDevices.put(address, gattConnection);
            }
        }
        BluetoothGatt gatt = gattConnection.connect(auto);
        if (gatt == null) {
            logger.logWarning("(BLE) Failed to connect to " + address + " (" + name + ") (received null gatt)");
        }
    }

    /**
     * removeGatt decides whether the map entry is dropped, and dontReconnect whether the next
     * disconnect counts as expected. The reconnect path passes false for both, so the link
     * restarts but keeps its entry; explicit disconnects pass true for both. A device without an
     * entry is ignored.
     */
    private void disconnectDevice(BluetoothDevice device, boolean removeGatt, boolean dontReconnect) {
        if (device == null) {
            return;
        }
        String address = device.getAddress();
        GattConnection g;
        synchronized (connectedDevices) {
            g = connectedDevices.get(address);
            if (g == null) {
                return;
            }
            if (removeGatt) {
                connectedDevices.remove(address);
            }
        }
        if (dontReconnect) {
            synchronized (disconnectingDevices) {
                disconnectingDevices.add(device);
            }
        }
        g.disconnect();
        // Also cancels gattHandler work tied to this address.
        gattHandler.cancel(address);
    }


    /**
     * Registering on the first listener, inside the lock, keeps the state receiver registered only
     * while the list is non-empty.
     */
    @Override
    public void addEventsListener(BluetoothLeEvents l) {
        synchronized (eventListeners) {
            eventListeners.add(l);
            if (eventListeners.size() == 1) {
                registerStateReceiver();
            }
        }
    }

    /**
     * Removing the last events listener also stops the extras timer, even if extras listeners
     * remain.
     */
    @Override
    public void removeEventsListener(BluetoothLeEvents l) {
        synchronized (eventListeners) {
            if (eventListeners.remove(l) && eventListeners.isEmpty()) {
                unregisterStateReceiver();
                cancelExtrasTimer();
            }
        }
    }

    /**
     * The first extras listener triggers an immediate battery refresh and starts the 5000 ms
     * cycle.
     */
    @Override
    public void addExtrasListener(BluetoothLeExtrasEvents l) {
        synchronized (extrasListeners) {
            extrasListeners.add(l);
        }
        if (extrasListeners.size() == 1) {
            refreshConnections();
            startExtrasTimer();
        }
    }

    @Override
    public void removeExtrasListener(BluetoothLeExtrasEvents l) {
        synchronized (extrasListeners) {
            if (extrasListeners.remove(l) && extrasListeners.isEmpty()) {
                cancelExtrasTimer();
            }
        }
    }

    /**
     * Tries three ways in order: exact name under NameComparator, then prefix match on the name,
     * then a scan of all profiles against the device's discovered services. Only a complete miss
     * is logged.
     */
    private BleDeviceProfile findButtonProfileForGatt(BluetoothGatt gatt) {
        BleDeviceProfile res = null;
        synchronized (buttonProfiles) {
            BluetoothDevice device = gatt.getDevice();
            String deviceName = BluetoothDeviceNames.getName(device);
            if (!TextUtils2.isEmpty(deviceName)) {
                res = ArrayUtils.find(BleDeviceProfile.NameComparator.INSTANCE, this.buttonProfiles, deviceName);
            }
            if (res == null) {
                if (!TextUtils2.isEmpty(deviceName)) {
                    res = ArrayUtils.findMatch(BleDeviceProfile.PrefixComparator.INSTANCE, this.buttonProfiles, deviceName);
                }
                if (res == null) {
                    List<BluetoothGattService> services = gatt.getServices();
                    // The first profile in name order whose service and characteristic exist on
                    // the device, and whose service and characteristic rules both match, wins.
                    for (int i = 0; i < this.buttonProfiles.size(); i++) {
                        BleDeviceProfile p = this.buttonProfiles.get(i);
                        BluetoothGattService service = BluetoothGattUtils.findService(gatt, p);
                        if (service != null) {
                            BluetoothGattCharacteristic c = BluetoothGattUtils.findCharacteristic(service, p);
                            if (c != null && p.matchesServices(services)) {
                                if (p.matchesCharacteristic(c.getUuid())) {
                                    res = p;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        if (res == null) {
            BluetoothDevice device = gatt.getDevice();
            logger.logWarning("(BLE) Failed to find a matching device for " + BluetoothDeviceNames.describe(device));
        }
        return res;
    }

    /**
     * For logging; the adapter constants share their values with the BluetoothProfile states that
     * the GATT callback reports.
     */
    private String describeConnectionState(int state) {
        switch (state) {
            case BluetoothAdapter.STATE_CONNECTED:
                return "connected";
            case BluetoothAdapter.STATE_CONNECTING:
                return "connecting";
            case BluetoothAdapter.STATE_DISCONNECTING:
                return "disconnecting";
            case BluetoothAdapter.STATE_DISCONNECTED:
                return "disconnected";
        }
        return "unknown state";
    }

    /**
     * Compares the normalized identifier with the device address exactly, with case.
     */
    private boolean isGattButtonKnown(BluetoothGatt gatt) {
        List<PttButton> buttons = pttButtons.getButtons();
        if (buttons != null) {
            for (int i = 0; i < buttons.size(); i++) {
                PttButton button = buttons.get(i);
                String identifier = button.getIdentifier();
                String address = gatt.getDevice().getAddress();
                if (StringUtils.normalize(identifier).equals(address)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void runDeferred(Runnable r) {
    }

    /**
     * Receives GATT events off the main thread and posts the work to the main-looper handler. It
     * also serves the SDK connection, whose reads and notifications go through gattHandler.
     */
    public class BleGattCallback extends BluetoothGattCallback implements BlueParrottBluetoothLe {

        /**
         * Only the enclosing manager can construct it.
         */
        private BleGattCallback() {
        }

        @Override
        public void onCharacteristicChanged(final BluetoothGatt gatt,
                                            final BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            if (gatt == null) {
                logger.logWarning("(BLE) Gatt characteristic change ignored (null gatt)");
                return;
            }
            if (characteristic == null) {
                logger.logWarning("(BLE) Gatt characteristic change ignored (null characteristic)");
                return;
            }
            final BluetoothDevice device = gatt.getDevice();
            Integer res;
            try {
                // The state is the first byte read as unsigned, 0 to 255; getIntValue gives null
                // when the value is empty, which is handled below.
                res = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            } catch (Throwable t) {
                logger.logError("(BLE) Failed to read characteristic for " + BluetoothDeviceNames.describe(device), t);
                return;
            }
            if (res == null) {
                logger.logWarning("(BLE) Gatt characteristic change ignored for " + BluetoothDeviceNames.describe(device) + " (null state)");
                return;
            }
            final int state = res;
            String formatted = TextUtils2.formatValue(state);
            logger.logDebug("(BLE) Gatt characteristic change for " + BluetoothDeviceNames.describe(device) + " " + formatted);
            // The state is copied out before posting, so the task uses the value from this event.
            // The task then checks the connection is still wanted and finds the device's profile.
            handler.post(new SafeRunnable() {
                @Override
                public void execute() {
                    GattConnection g = getConnection(gatt);
                    if (g != null) {
                        BleDeviceProfile profile = findButtonProfileForGatt(gatt);
                        if (profile != null) {
                            handleButtonState(gatt, state, profile);
                        }
                    }
                }
            });
        }

        @Override
        public void onCharacteristicRead(final BluetoothGatt gatt,
                                         final BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            if (gatt == null) {
                logger.logWarning("(BLE) Gatt characteristic read ignored (null gatt");
                return;
            }
            if (characteristic == null) {
                logger.logWarning("(BLE) Gatt characteristic read ignored (null characteristic");
                return;
            }
            handler.post(new SafeRunnable() {
                @Override
                public void execute() {
                    // Every read completes gattHandler's current operation with its bytes,
                    // whatever the status, before the battery check.
                    gattHandler.onOperationComplete(characteristic.getValue());
                    // Battery reads are recognised by the characteristic UUID as text, ignoring
                    // case.
                    if (characteristic.getUuid().toString().equalsIgnoreCase("00002A19-0000-1000-8000-00805F9B34FB")) {
                        BluetoothDevice device = gatt.getDevice();
                        final String address = device.getAddress();
                        int v;
                        try {
                            v = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                        } catch (Throwable t) {
                            logger.logError("(BLE) Failed to read battery level update for " + BluetoothDeviceNames.describe(device), t);
                            return;
                        }
                        boolean changed;
                        synchronized (deviceBatteryLevels) {
                            Integer old = deviceBatteryLevels.get(device);
                            // A first reading or a changed one notifies extras listeners; for
                            // example, 80 followed by 80 stores both but notifies only once.
                            changed = old == null || v != old;
                            deviceBatteryLevels.put(device, v);
                        }
                        logger.logDebug("(BLE) Bluetooth info, device name: " + device.getName() + ", battery level: " + v);
                        if (changed) {
                            int battery = v;
                            logger.logDebug("(BLE) Battery level update for " + BluetoothDeviceNames.describe(device) + " battery level " + battery);
                            handler.post(() -> {
                                for (BluetoothLeExtrasEvents e : extrasListeners) {
                                    e.onExtrasChanged(address);
                                }
                            });
                        }
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt gatt,
                                          final BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            // Completes gattHandler's current operation with no data, regardless of status.
            handler.post(new SafeRunnable() {
                @Override
                public void execute() {
                    gattHandler.onOperationComplete(null);
                }
            });
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, int status, final int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            if (gatt == null) {
                logger.logWarning("(BLE) Gatt connection change ignored (null gatt)");
                return;
            }
            final BluetoothDevice device = gatt.getDevice();
            final String address = device.getAddress();
            final String name = BluetoothDeviceNames.getName(device);
            logger.logDebug("(BLE) Gatt connection changed for " + BluetoothDeviceNames.describe(device) + " " + describeConnectionState(newState));
            handler.post(new SafeRunnable() {
                @Override
                public void execute() {
                    // getConnection may itself disconnect a device that is no longer wanted, in
                    // which case g is null.
                    GattConnection g = getConnection(gatt);
                    if (newState == BluetoothAdapter.STATE_CONNECTED) {
                        if (g != null) {
                            synchronized (eventListeners) {
                                for (BluetoothLeEvents e : eventListeners) {
                                    e.onConnectionChanged(address, name, true);
                                }
                            }
                            int oldState = g.getState();
                            g.setState(newState);
                            // Services are discovered only on a change into connected, so a
                            // repeated connected report does not start discovery again; listeners
                            // are still told each time.
                            if (oldState != BluetoothAdapter.STATE_CONNECTED) {
                                if (gatt.discoverServices()) {
                                    logger.logDebug("(BLE) Discovering services for " + BluetoothDeviceNames.describe(device));
                                } else {
                                    logger.logWarning("(BLE) Failed to discover services for " + BluetoothDeviceNames.describe(device));
                                }
                                resetButtonState(gatt);
                            } else {
                                logger.logDebug("(BLE) Not discovering services for " + BluetoothDeviceNames.describe(device));
                            }
                            // A successful connection restarts the reconnect budget.
                            g.resetAttempts();
                        }
                    } else {
                        // With no connection, oldState stays 0, the value of STATE_DISCONNECTED,
                        // so no disconnect event is sent below.
                        int oldState = 0;
                        if (g != null) {
                            oldState = g.getState();
                            g.setState(newState);
                        }
                        if (newState == BluetoothAdapter.STATE_DISCONNECTED) {
                            boolean removed;
                            synchronized (disconnectingDevices) {
                                // An expected disconnect from disconnect, reset,
                                // removeMissingButtons or getConnection ends here, with no retry
                                // and no event.
                                removed = disconnectingDevices.remove(device);
                            }
                            if (removed) {
                                logger.logDebug("(BLE) Disconnected from " + BluetoothDeviceNames.describe(device));
                                return;
                            } else {
                                if (g != null) {
                                    // The count from incrementAttempts decides: 1 to 4 log as n/4
                                    // and reconnect with auto-connect, and 5 stops retrying. The
                                    // device is disconnected without removing its entry or marking
                                    // it, then connected again on the same connection object.
                                    int n = g.incrementAttempts();
                                    if (n >= MAX_RECONNECT_ATTEMPTS) {
                                        logger.logDebug("(BLE) Detected an unexpected device disconnect for " + BluetoothDeviceNames.describe(device) + " reconnect attempts exhausted");
                                    } else {
                                        logger.logDebug("(BLE) Detected an unexpected device disconnect for " + BluetoothDeviceNames.describe(device) + " reconnect attempt " + n + "/" + (MAX_RECONNECT_ATTEMPTS - 1));
                                        disconnectDevice(device, false, false);
                                        connectDevice(device, true);
                                    }
                                }
                            }
                            // Listeners hear of a disconnect only when the previous state was not
                            // already disconnected, so repeated reports are filtered out.
                            if (oldState != BluetoothAdapter.STATE_DISCONNECTED) {
                                synchronized (eventListeners) {
                                    for (BluetoothLeEvents c : eventListeners) {
                                        c.onConnectionChanged(address, name, false);
                                    }
                                }
                                resetButtonState(gatt);
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onDescriptorRead(final BluetoothGatt gatt,
                                     final BluetoothGattDescriptor descriptor, int status) {
            // Descriptor reads and writes complete gattHandler's current operation without data,
            // as writes do.
            super.onDescriptorRead(gatt, descriptor, status);
            handler.post(new SafeRunnable() {
                @Override
                public void execute() {
                    gattHandler.onOperationComplete(null);
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt gatt,
                                      final BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            handler.post(new SafeRunnable() {
                @Override
                public void execute() {
                    gattHandler.onOperationComplete(null);
                }
            });
        }

        @Override
        public void onReadRemoteRssi(final BluetoothGatt gatt, final int rssi, final int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
            if (gatt == null) {
                logger.logWarning("(BLE) Gatt characteristic change ignored (null gatt)");
                return;
            }
            handler.post(new SafeRunnable() {
                @Override
                public void execute() {
                    // Only successful readings are stored. recordSignalStrength also refuses
                    // values of 0 or above, and only a stored value notifies extras listeners.
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        BluetoothDevice device = gatt.getDevice();
                        if (recordSignalStrength(device, rssi)) {
                            final String address = device.getAddress();
                            handler.post(() -> {
                                    for (BluetoothLeExtrasEvents e : extrasListeners) {
                                        e.onExtrasChanged(address);
                                    }
                            });
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            if (gatt == null) {
                logger.logWarning("(BLE) Gatt services ignored (null gatt)");
                return;
            }
            final BluetoothDevice device = gatt.getDevice();
            String address = device.getAddress();
            String name = BluetoothDeviceNames.getName(device);
            logger.logDebug("(BLE) Gatt services discovered for " + address + " (" + name + ")");
            handler.post(new SafeRunnable() {
                @Override
                public void execute() {
                    GattConnection g = getConnection(gatt);
                    if (g != null) {
                        BluetoothGattService service = null;
                        BluetoothGattCharacteristic characteristic = null;
                        // Without a profile, its service or its characteristic, the device is
                        // disconnected through disconnect, so it is not retried.
                        BleDeviceProfile profile = findButtonProfileForGatt(gatt);
                        if (profile != null) {
                            service = BluetoothGattUtils.findService(gatt, profile);
                            if (service != null) {
                                readBatteryLevel(gatt);
                                characteristic = BluetoothGattUtils.findCharacteristic(service, profile);
                            }
                        }
                        if (characteristic == null) {
                            logger.logWarning("(BLE) Gatt characteristic not found for " + address + " (" + name + ")");
                            disconnect(gatt.getDevice().getAddress());
                        } else {
                            logger.logDebug("(BLE) Gatt characteristic found for " + address + " (" + name + ")");
                            // The SDK connection is attached before notifications are turned on;
                            // it receives this callback object for its reads and notifications.
                            sdkConnectionLazy.get().attach(gatt, service, callback);
                            enableNotifications(gatt, characteristic);
                            readBatteryLevel(gatt);
                            // During a new-device search, a device that passed the filter and has
                            // no stored button gets a button created and offered to pttButtons.
                            if (scanningForNewDevices) {
                                BluetoothLeButton invokedButton = null;
                                synchronized (pendingAddresses) {
                                    if (pendingAddresses.contains(address) && pttButtons.findByAddress(address) == null) {
                                        invokedButton =  createButton(gatt, profile);
                                    }
                                }
                                if (invokedButton != null) {
                                    logger.logDebug("(BLE) Auto adding  " + address + " (" + name + ")");
                                    boolean saved = pttButtons.hasButton(invokedButton, autoAddFlag);
                                    // The callback is read before posting setScanningState(true),
                                    // which ends the search and clears buttonCallback when it
                                    // runs, so a search stops after the first button it creates.
                                    Function1<? super PttButton, Unit> invokedCallback = buttonCallback;
                                    postScanState(true);
                                    // The callback and a connected event follow only when
                                    // hasButton returns true.
                                    if (saved) {
                                        if (invokedCallback != null) {
                                            invokedCallback.invoke(invokedButton);
                                        }
                                        synchronized (eventListeners) {
                                            for (BluetoothLeEvents e : eventListeners) {
                                                e.onConnectionChanged(address, name, true);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }

        /**
         * Hands the SDK connection's read and its callback to gattHandler.
         */
        @Override
        public void readValue(BluetoothGatt gatt,
                              BluetoothGattCharacteristic characteristic, Function1<? super byte[], Unit> callback) {
            gattHandler.readCharacteristic(gatt, characteristic, callback);
        }

        private void enableNotifications(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic) {
            gattHandler.setNotifications(gatt, characteristic, true);
        }

        /**
         * Turns one state value into accessory events. Repeats are dropped by comparing with the
         * last state stored on the profile, which every device matching that profile shares. When
         * the key processor is inactive, only a stored button for which canRemove is false gets
         * events; when it is active, a missing button is created.
         */
        private void handleButtonState(BluetoothGatt gatt, int state, BleDeviceProfile profile) {
            BluetoothDevice device = gatt.getDevice();
            String address = device.getAddress();
            // Special-mode profiles drop state 0 before the repeat check, so 0 never becomes their
            // last state.
            if (profile.getMode() == ButtonMode.Special && state == RELEASED_STATE) {
                logger.logDebug("(BLE) Gatt characteristic change ignored for " + BluetoothDeviceNames.describe(device) + " (special mode)");
                return;
            }
            if (profile.getLastState() == state) {
                return;
            }
            PttKeyProcessor processor = keyProcessorLazy.get();
            boolean adding = processor.isActive();
            PttButton button = pttButtons.findByAddress(address);
            if (!adding && (button == null || pttButtons.canRemove(button))) {
                return;
            }
            if (button == null) {
                button = createButton(gatt, profile);
            }
            if (button == null) {
                return;
            }
            // Events are computed and the state recorded even when the manager is inactive, so
            // reactivating does not replay the last value.
            List<AccessoryButtonEvent> accessoryEvents = profile.getEventMapper().getEvents(state, button, device, profile);
            profile.setLastState(state);
            if (!isActive()) {
                return;
            }
            if (accessoryEvents != null) {
                if (!accessoryEvents.isEmpty()) {
                    for (int i = 0; i < accessoryEvents.size(); ++i) {
                        AccessoryButtonEvent e = accessoryEvents.get(i);
                        ButtonAction2 action = e.getButtonAction();
                        // While adding, only Ptt1, Ptt2 and Sos events are forwarded.
                        if (adding && (action != ButtonAction2.Ptt1) && (action != ButtonAction2.Ptt2) && (action != ButtonAction2.Sos)) {
                            continue;
                        }
                        processor.processAccessoryEvent(e, null);
                    }
                }
            } else {
                // Without mapper events the button's mode decides. In hold-to-talk, state 0 or
                // 0x30 sends a release and anything else a press; for example, 0x01 presses and a
                // later 0x30 releases. Toggle and special modes send a release on every new state.
                PttButtonMode mode = button.getAction();
                switch (mode) {
                    case HOLD_TO_TALK:
                        if ((state == RELEASED_STATE) || (state == RELEASE_CODE)) {
                            logger.logDebug("(BLE) Button released for " + BluetoothDeviceNames.describe(device));
                            // While adding, a release is dropped so that adding begins from a
                            // press.
                            if (adding) {
                                logger.logDebug("(BLE) Gatt characteristic change ignored for " + BluetoothDeviceNames.describe(device) + " (release without press while adding)");
                                return;
                            }
                            processor.processAccessoryEvent(new PttButtonEvent(button, ButtonAction.RELEASED, ButtonAction2.Ptt1, 0, profile, device), null);
                        } else {
                            logger.logDebug("(BLE) Button pressed for " + BluetoothDeviceNames.describe(device));
                            processor.processAccessoryEvent(new PttButtonEvent(button, ButtonAction.PRESSED, ButtonAction2.Ptt1, 0, profile, device), null);
                        }
                        break;
                    case TOGGLE:
                        logger.logDebug("(BLE) Button toggled for " + BluetoothDeviceNames.describe(device));
                        processor.processAccessoryEvent(new PttButtonEvent(button, ButtonAction.RELEASED, ButtonAction2.Ptt1, 0, profile, device), null);
                        break;
                    case SPECIAL:
                        logger.logDebug("(BLE) Button handled for " + BluetoothDeviceNames.describe(device));
                        processor.processAccessoryEvent(new PttButtonEvent(button, ButtonAction.RELEASED, ButtonAction2.Ptt1, 0, profile, device), null);
                        break;
                }
            }
        }

        /**
         * Returns null when the profile supports SPP and SPP is preferred, or when a stored button
         * already has the same name under StringMatching.compare. The mode follows the profile:
         * toggle, special, otherwise hold-to-talk. An empty device name falls back to the profile
         * name, and SPP-capable profiles get a different button class.
         */
        private BluetoothLeButton createButton(BluetoothGatt gatt, BleDeviceProfile profile) {
            BluetoothDevice device = gatt.getDevice();
            if (profile.supportsSpp() && isSppPreferred()) {
                return null;
            }
            String address = device.getAddress();
            String name = BluetoothDeviceNames.getName(device);
            List<PttButton> list = pttButtons.getButtons();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    PttButton button = list.get(i);
                    if (StringMatching.compare(button.getName(), name) == 0) {
                        return null;
                    }
                }
            }
            logger.logDebug("(BLE) New button for " + BluetoothDeviceNames.describe(device));
            PttButtonMode buttonMode = PttButtonMode.HOLD_TO_TALK;
            if (profile.getMode() == ButtonMode.Toggle) {
                buttonMode = PttButtonMode.TOGGLE;
            } else if (profile.getMode() == ButtonMode.Special) {
                buttonMode = PttButtonMode.SPECIAL;
            }
            return profile.supportsSpp()
                    ? new AinaButton(address, TextUtils2.isEmpty(name) ? profile.getName() : name, buttonMode, System.currentTimeMillis(), 0, true)
                    : new BluetoothLeButton(address, TextUtils2.isEmpty(name) ? profile.getName() : name, buttonMode, System.currentTimeMillis(), 0, true);
        }

        /**
         * Notifications forwarded by the SDK connection are passed to gattHandler.
         */
        @Override
        public void onNotification(BluetoothGatt gatt,
                                   BluetoothGattCharacteristic characteristic, byte[] value) {
            gattHandler.handleNotification(gatt, characteristic, value);
        }
    }
}
