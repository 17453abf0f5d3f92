/*
 * Keeps track of one Bluetooth headset and routes voice audio to it over SCO, telling registered
 * listeners about headset, device, A2DP and SCO state changes. initialize registers two broadcast
 * receivers and calls searchForHeadset, which calls connectHeadset to bind a HEADSET profile proxy
 * asynchronously; a connected device found through that proxy is stored in headset, headsetDevice
 * and deviceName under lock, and queryA2dp then checks A2DP support. start builds a ScoPlan from
 * the button mode and runs its steps through startSco and tryStartSco; stop undoes the active step
 * through releaseScoStep. Retry timers and the keep-alive silence timer are held as power-manager
 * timer IDs, and all listener callbacks go through notifyEvents on the main thread.
 */
package com.seldezo.platform;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldezo.audio.RawSilencePlayer;
import com.seldezo.audio.SilencePlayer;
import com.seldezo.client.core.SmartLog;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntry;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.TimerMode;
import com.seldezo.core.bluetooth.BluetoothAudio;
import com.seldezo.core.bluetooth.BluetoothAudioEvents;
import com.seldezo.core.bluetooth.BluetoothButtonMode;
import com.seldezo.core.bluetooth.BluetoothConnectionState;
import com.seldezo.core.bluetooth.BluetoothDeviceNames;
import com.seldezo.core.bluetooth.BondedDevices;
import com.seldezo.core.bluetooth.HeadsetProfileHelper;
import com.seldezo.core.bluetooth.ScoPlan;
import com.seldezo.core.bluetooth.ScoStep;
import com.seldezo.util.DeviceInfo;
import com.seldezo.util.IntentExtras;
import com.seldezo.util.PackageUtils;
import com.seldezo.util.Runner;
import com.seldezo.util.Time;
import com.seldezo.util.TextUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Bluetooth headset audio controller.
 */
public class BluetoothAudioController implements BluetoothAudio {

    /**
     * Headset models that get Bluetooth SCO as the first step in the auto mode.
     */
    @NonNull
    private static final String[] UNSUPPORTED_SCO_MODELS = new String[] {
        "PLT_M70",
        "PERFORM 45"
    };

    /**
     * Keep alive check interval in ms.
     */
    private static final int KEEP_ALIVE_INTERVAL_MS = 20 * 60 * 1000;

    /**
     * List of bonded devices.
     */
    @NonNull
    private final BondedDevices bondedDevices;

    /**
     * Audio manager.
     */
    @Nullable
    private AudioManager audioManager;

    /**
     * State change receiver.
     */
    @Nullable
    private BroadcastReceiver audioStateReceiver;

    /**
     * State change receiver.
     */
    @Nullable
    private BroadcastReceiver adapterReceiver;

    /**
     * Application context.
     */
    @NonNull
    private final Context context;

    /**
     * Application logger.
     */
    @NonNull
    private final Logger logger;

    /**
     * Application task runner.
     */
    @NonNull
    private final Runner runner;

    /**
     * Application power manager.
     */
    @NonNull
    private final PowerManager powerManager;

    /**
     * Application time.
     */
    @NonNull
    private final Time time;

    /**
     * Keep alive configuration setting.
     */
    @NonNull
    private final ConfigEntry<Boolean> keepOnEntry;

    /**
     * Lock object for synching.
     */
    @NonNull
    private final Object lock = new Object();

    /**
     * The current headset profile.
     */
    @Nullable
    private BluetoothHeadset headset;

    /**
     * The current Bluetooth headset device.
     */
    @Nullable
    private BluetoothDevice headsetDevice;

    /**
     * The name of the Bluetooth headset device.
     */
    @Nullable
    private String deviceName;

    /**
     * The current connection state.
     */
    @NonNull
    private BluetoothConnectionState state = BluetoothConnectionState.DISCONNECTED;

    /**
     * Whether we are currently connecting to the headset service.
     */
    private boolean connecting;

    /**
     * Application event listeners.
     */
    @NonNull
    private final List<BluetoothAudioEvents> listeners = new ArrayList<>();

    /**
     * Mode.
     */
    @NonNull
    private BluetoothButtonMode mode = BluetoothButtonMode.AUTO;

    /**
     * Currently active plan.
     */
    @Nullable
    private ScoPlan currentPlan = null;

    /**
     * Whether A2DP support of the device hasn't been confirmed yet.
     */
    private boolean a2dpUnknown = true;

    /**
     * Whether the controller is looking for a headset.
     */
    private boolean lookingForHeadset;

    /**
     * Started the service.
     */
    private boolean started;

    /**
     * Saved system volume.
     */
    private int savedVolume = -1;

    /**
     * Time when connecting started.
     */
    private long stateChangedAt;

    /**
     * Timer IDs for retrying the headset search.
     */
    private Pair<Long, Long> retryTokens;

    /**
     * Registered events.
     */
    private BluetoothAudioEvents registeredEvents;

    /**
     * Player used by the keep alive feature.
     */
    @Nullable
    private SilencePlayer silencePlayer;

    /**
     * Keep alive timer ID.
     */
    private long keepAliveId;

    /**
     * Creates a new controller.
     */
    public BluetoothAudioController(@NonNull Context context, @NonNull Logger logger,
        @NonNull Runner runner, @NonNull PowerManager powerManager,
        @NonNull Time time, @NonNull Config config) {
        this.context = context;
        this.logger = logger;
        this.runner = runner;
        this.powerManager = powerManager;
        this.time = time;
        keepOnEntry = config.getBluetoothAudioKeepOn();

        // A failed lookup is only logged and audioManager stays null; the audio paths
        // (isScoAvailable, tryStartSco, saveVolume, findScoDevice, releaseScoStep) check for null
        // and back off, so searchForHeadset then reports no headset.
        try {
            audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager == null) {
                logger.logError("(AUDIO) Can't get system audio manager");
            }
        } catch (Throwable e) {
            logger.logException("(AUDIO) Failed to get system audio manager", e);
        }

        // The adapter can stay null if the lookup throws; BondedDevices wraps it as is, and the
        // profile and bonded-device paths check getAdapter() for null before using it.
        BluetoothAdapter bluetoothAdapter = null;
        try {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        } catch (Throwable e) {
            logger.logException("(AUDIO) Failed to get bluetooth adapter", e);
        }
        bondedDevices = new BondedDevices(bluetoothAdapter);
    }

    /**
     * Checks if the current model is not Nexus 7.
     */
    private static boolean isNotNexus7() {
        // Matches by lowercase substring, so a model string such as "Nexus 7 (2013)" contains
        // "nexus 7" and yields false.
        String model = StringUtils.toLowerCase(DeviceInfo.getModel());
        return !model.contains("nexus 7");
    }

    /**
     * Returns false if the headset model is one of the listed models.
     */
    private boolean isSupportedDevice() {
        // deviceName is read under lock because the proxy callback writes it and disconnect clears
        // it. A null name becomes "", which contains no listed model, so an unnamed device counts
        // as supported. The name is uppercased and matched by substring, so a name like "Headset
        // plt_m70-x" becomes "HEADSET PLT_M70-X" and matches "PLT_M70".
        String modelName;
        synchronized (lock) {
            modelName = TextUtils2.emptyIfNull(deviceName).toUpperCase(Locale.ROOT);
        }
        for (String m : UNSUPPORTED_SCO_MODELS) {
            if (modelName.contains(m)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unregisters the audio state broadcast receiver.
     */
    private void unregisterAudioReceiver() {
        // Returns early when nothing is registered, so a repeated shutdown is harmless. Clearing
        // the field lets registerAudioReceiver, which skips when the field is set, register again
        // later.
        if (audioStateReceiver == null) {
            return;
        }
        PackageUtils.unregisterReceiver(context, audioStateReceiver);
        audioStateReceiver = null;
    }

    /**
     * Unregisters the adapter state broadcast receiver.
     */
    private void unregisterAdapterReceiver() {
        // Clearing the field lets registerAdapterReceiver register a new receiver later, because
        // that method returns early while one is stored.
        if (adapterReceiver == null) {
            return;
        }
        PackageUtils.unregisterReceiver(context, adapterReceiver);
        adapterReceiver = null;
    }

    /**
     * Maps the EXTRA_STATE value of the headset audio broadcast to the controller's state; any
     * value other than the three audio states becomes UNKNOWN.
     */
    @NonNull
    private static BluetoothConnectionState toConnectionState(int state) {
        switch (state) {
            case BluetoothHeadset.STATE_AUDIO_CONNECTED:
                return BluetoothConnectionState.CONNECTED;
            case BluetoothHeadset.STATE_AUDIO_CONNECTING:
                return BluetoothConnectionState.CONNECTING;
            case BluetoothHeadset.STATE_AUDIO_DISCONNECTED:
                return BluetoothConnectionState.DISCONNECTED;
            default:
                return BluetoothConnectionState.UNKNOWN;
        }
    }

    @Override
    public void initialize(@Nullable BluetoothAudioEvents events) {
        // The listener is added before the receivers and the search start, so the device and state
        // events that follow reach it; it is also kept in registeredEvents so shutdown removes
        // exactly this listener.
        addListener(events);
        registeredEvents = events;

        registerAdapterReceiver();
        registerAudioReceiver();

        // Passing true makes connectHeadset run in SCO-only mode, so a failed first search reports
        // no headset without scheduling retry timers.
        searchForHeadset(true);
    }

    @Override
    public void removeListener(@Nullable BluetoothAudioEvents events) {
        // Uses the same monitor that notifyEvents holds while copying the list, so a removal never
        // races that copy.
        synchronized (listeners) {
            listeners.remove(events);
        }
    }

    @NonNull
    @Override
    public BluetoothConnectionState getState() {
        return state;
    }

    @Override
    public boolean isBluetoothEnabled() {
        return bondedDevices.isEnabled();
    }

    @Nullable
    @Override
    public BluetoothDevice getDevice() {
        // Read without the lock, so the value may be replaced by a proxy callback or by disconnect
        // at any moment.
        return headsetDevice;
    }

    @Override
    public void disconnectHeadset() {
        disconnect();
    }

    @Override
    public void shutdown() {
        // Receivers go first so no adapter or audio broadcast can start a new search during
        // teardown. stop releases the active SCO step and reports DISCONNECTED, then disconnect
        // closes the headset proxy.
        unregisterAdapterReceiver();
        unregisterAudioReceiver();
        stop();
        disconnect();
        // With the manager cleared, later calls that check audioManager for null do nothing.
        audioManager = null;
        if (registeredEvents != null) {
            removeListener(registeredEvents);
            registeredEvents = null;
        }
    }

    @Override
    @Nullable
    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public boolean isA2dpUnknown() {
        return a2dpUnknown;
    }

    @Override
    public boolean isHeadsetConnected() {
        // lookingForHeadset is part of the test, so after disconnect clears it this reports false
        // even before the fields are read again.
        return lookingForHeadset && headset != null && headsetDevice != null;
    }

    @Override
    public void enableBluetooth() {
        bondedDevices.enable();
    }

    @Override
    public void disableBluetooth() {
        bondedDevices.disable();
    }

    @Override
    public void start() {
        BluetoothHeadset localHeadset;
        BluetoothDevice localDevice;
        boolean localConnecting;
        ScoPlan scoPlan;
        // The headset, device, connecting flag and plan are captured in one locked block so the
        // checks below see a consistent snapshot. started is set and a fresh plan stored even when
        // no headset is bound, so a later stop has a plan to release.
        synchronized (lock) {
            localHeadset = headset;
            localDevice = headsetDevice;
            started = true;
            localConnecting = connecting;
            scoPlan = createPlan();
            currentPlan = scoPlan;
        }
        // Nothing is started while the profile proxy is still being bound or no device was found.
        if (localHeadset == null || localDevice == null || localConnecting) {
            return;
        }
        // A SCO attempt is already in flight; the audio state broadcast will finish it.
        if (state == BluetoothConnectionState.CONNECTING) {
            return;
        }
        // SCO is already up, so listeners just get a CONNECTED to CONNECTED event instead of a
        // second start.
        if (state == BluetoothConnectionState.CONNECTED) {
            notifyEvents(listener -> {
                listener.onScoStateChanged(localDevice, BluetoothConnectionState.CONNECTED, BluetoothConnectionState.CONNECTED);
                return Unit.INSTANCE;
            });
            return;
        }
        startSco(localDevice, localHeadset, scoPlan);
    }

    @Override
    public void stop() {
        BluetoothHeadset localHeadset;
        BluetoothDevice localDevice;
        ScoPlan scoPlan;
        // currentPlan is cleared in the same locked block that reads it, so the step released by
        // stopSco is the one the last start used and a second stop finds no plan.
        synchronized (lock) {
            localHeadset = headset;
            localDevice = headsetDevice;
            started = false;
            scoPlan = currentPlan;
            currentPlan = null;
        }
        // stopSco sets DISCONNECTED and notifies listeners even when no headset or plan is
        // present.
        stopSco(localDevice, localHeadset, scoPlan);
    }

    @Override
    public void addListener(@Nullable BluetoothAudioEvents listener) {
        // No duplicate check: a listener added twice is called twice for each event, and
        // removeListener removes one copy per call.
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public void refresh() {
        // A bound headset or a pending retry pair means a search is already done or scheduled, so
        // only an idle controller starts a new one.
        synchronized (lock) {
            if ((headset != null) || (retryTokens != null)) {
                return;
            }
        }
        searchForHeadset(true);
    }

    @Override
    public boolean isBondedHeadset(@NonNull String address) {
        // The adapter must exist, be enabled and report STATE_ON before bonded devices are read.
        if ((bondedDevices.getAdapter() == null) || !bondedDevices.isEnabled()) {
            return false;
        }

        if (bondedDevices.getState() != BluetoothAdapter.STATE_ON) {
            return false;
        }

        Set<BluetoothDevice> devices = bondedDevices.getBondedDevices();
        if (devices == null) {
            return false;
        }
        // Addresses are compared ignoring case, and a matching device counts only if its Bluetooth
        // class looks like audio per isHeadsetClass.
        for (BluetoothDevice device : devices) {
            String deviceAddress = TextUtils2.emptyIfNull(device.getAddress());
            if (deviceAddress.equalsIgnoreCase(address)) {
                if (isHeadsetClass(device)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setMode(@NonNull BluetoothButtonMode newMode) {
        boolean isRestartNeeded = false;
        // mode is assigned before createPlan because the plan depends on it. A restart is
        // requested only when the mode really changed, SCO is not DISCONNECTED and the new plan is
        // not equal to the active one.
        synchronized (lock) {
            if (newMode != mode) {
                mode = newMode;
                ScoPlan newPlan = createPlan();
                if ((state != BluetoothConnectionState.DISCONNECTED) && !newPlan.equals(currentPlan)) {
                    isRestartNeeded = true;
                }
            }
        }

        if (isRestartNeeded) {
            logger.logInfo("(AUDIO) Restarting bluetooth audio");
            // The stop and the delayed check run on the UI thread; after 1000 ms start is called
            // only if state is DISCONNECTED and started is set at that moment.
            runner.runOnUiThread(() -> {
                stop();
                runner.postDelayed(() -> {
                    if ((state == BluetoothConnectionState.DISCONNECTED) && started) {
                        start();
                    }
                }, 1000);
            });
        }
    }

    /**
     * connectHeadset creates two timers at once, a 15000 ms one (first) and a 1000 ms UI one
     * (second), both calling here. If the first fires, the second is stopped, the pair cleared and
     * a connect tried. If the second fires, the pair is kept and a connect tried. An ID matching
     * neither is stale and ignored. With no pair stored, a connect is still tried. The connect
     * passes ignoreFailures = true, so a failure schedules no new pair.
     */
    private void onRetry(long id) {
        runner.runOnUiThread(() -> {
            synchronized (lock) {
                if (retryTokens != null) {
                    if (retryTokens.getFirst() == id) {
                        powerManager.stopTimer(retryTokens.getSecond());
                        retryTokens = null;
                    } else if (retryTokens.getSecond() != id) {
                        return;
                    }
                }
                if (!connecting) {
                    connectHeadset(true, false);
                }
            }
        });
    }

    /**
     * Enables device looking mode.
     */
    private void searchForHeadset(boolean requireSco) {
        // Without an adapter or off-call SCO, the controller stops looking, reports DISCONNECTED
        // and tells listeners there is no headset.
        if ((bondedDevices.getAdapter() == null) || !isScoAvailable()) {
            lookingForHeadset = false;
            setState(BluetoothConnectionState.DISCONNECTED);
            notifyDevice(null, false);
            return;
        }

        // Set before the headset check, so a call while a headset is bound keeps
        // isHeadsetConnected true.
        lookingForHeadset = true;

        synchronized (lock) {
            if (headset != null) {
                return;
            }

            logger.logInfo("(AUDIO) Looking for a headset");
            // Old retry timers are stopped before a new bind so they cannot start a second connect
            // in parallel.
            cancelRetry();
            connectHeadset(false, requireSco);
        }
    }

    /**
     * Establishes a SCO connection.
     */
    private void startSco(@NonNull final BluetoothDevice device, @NonNull final BluetoothHeadset bluetoothHeadset, @NonNull ScoPlan plan) {
        // The pre-attempt state is captured so a failure event reports where the attempt started
        // from. A successful attempt leaves state at CONNECTING; CONNECTED only arrives from the
        // audio state broadcast.
        final BluetoothConnectionState wasState = state;
        setState(BluetoothConnectionState.CONNECTING);
        ScoStep step = plan.getCurrentStep();
        logger.logInfo("(AUDIO) Starting SCO in " + step.getModeName() + " mode for " + BluetoothDeviceNames.getDisplayName(device));
        boolean sco = tryStartSco(device, bluetoothHeadset, plan);

        if (!sco)
        {
            // One retry: the step is read again from the plan, since tryStartSco may have called
            // getNextStep, released, and the plan tried once more.
            releaseScoStep(device, bluetoothHeadset, plan.getCurrentStep());
            sco = tryStartSco(device, bluetoothHeadset, plan);
        }

        if (!sco) {
            setState(BluetoothConnectionState.DISCONNECTED);
            logger.logError("(AUDIO) Failed to start SCO in " + step.getModeName() + " mode for " + BluetoothDeviceNames.getDisplayName(device));
            notifyEvents(listener -> {
                listener.onScoStateChanged(device, state, wasState);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Shuts down a SCO connection.
     */
    private void stopSco(@Nullable final BluetoothDevice device, @Nullable final BluetoothHeadset bluetoothHeadset, @Nullable ScoPlan plan) {
        // With no plan there is no step, so nothing is released, but the state still drops to
        // DISCONNECTED and listeners get (device, DISCONNECTED, previous state).
        final BluetoothConnectionState wasState = state;
        ScoStep step = (plan != null) ? plan.getCurrentStep() : null;
        if (step != null) {
            SmartLog.appendAndLog(new StringBuilder("(AUDIO) Stopping SCO in ").append(step.getModeName()).append(" mode for "),
                device != null ? BluetoothDeviceNames.getDisplayName(device) : "unknown", logger);
            releaseScoStep(device, bluetoothHeadset, step);
        }

        setState(BluetoothConnectionState.DISCONNECTED);
        notifyEvents(listener -> {
            listener.onScoStateChanged(device, state, wasState);
            return Unit.INSTANCE;
        });
    }

    /**
     * Returns true if SCO was likely started successfully.
     */
    private boolean tryStartSco(@NonNull final BluetoothDevice device, @NonNull final BluetoothHeadset bluetoothHeadset, @NonNull ScoPlan plan) {
        // A true result means the request was accepted, not that audio is up. The call volume is
        // saved first so setState can put it back once SCO reports CONNECTED.
        final AudioManager localAudioManager = audioManager;

        if (localAudioManager == null) {
            return false;
        }

        saveVolume();

        ScoStep scoStep = plan.getCurrentStep();
        // On API 31+ the step succeeds only for an available communication device with the
        // headset's address (ignoring case) and type BLUETOOTH_SCO that setCommunicationDevice
        // accepts; otherwise the plan moves to its next step.
        if (scoStep == ScoStep.SetCommunicationDevice) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                List<AudioDeviceInfo> devices = localAudioManager.getAvailableCommunicationDevices();
                for (AudioDeviceInfo deviceInfo : devices) {
                    String deviceAddress = TextUtils2.emptyIfNull(deviceInfo.getAddress());
                    if (deviceAddress.equalsIgnoreCase(device.getAddress()) && deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                            && localAudioManager.setCommunicationDevice(deviceInfo)) {
                        return true;
                    }
                }
                logger.logError("(AUDIO) SCO device " + device.getAddress() + " wasn't found");
            }
            scoStep = plan.getNextStep();
        }

        // Attempt to start voice recognition
        if (scoStep != ScoStep.StartBluetoothSco) {
            // Voice recognition is tried unless the current step is plain SCO; when it fails,
            // control falls through to the legacy SCO calls.
            if (HeadsetProfileHelper.startVoiceRecognition(bluetoothHeadset, device)) {
                return true;
            }
        }

        // A failure to set the SCO flag is ignored; only a failing startBluetoothSco makes the
        // attempt fail.
        try {
            localAudioManager.setBluetoothScoOn(true);
        } catch (Throwable e) {
            // Ignored
        }

        try {
            localAudioManager.startBluetoothSco();
        } catch (Throwable e) {
            // The stored plan is dropped, so a later stop has no step to release.
            currentPlan = null;
            return false;
        }

        return true;
    }

    /**
     * Attempts to find the connected device of the profile.
     */
    @Nullable
    private BluetoothDevice findConnectedDevice(@NonNull BluetoothProfile profile, @Nullable BluetoothDevice requiredDevice) {
        // A failed device query is logged and treated like a missing list.
        List<BluetoothDevice> devices = null;

        try {
            devices = profile.getConnectedDevices();
        } catch (Throwable e) {
            logger.logException("(AUDIO) Got error while obtaining connected devices", e);
        }

        if (devices == null) {
            logger.logInfo("(AUDIO) No devices found");
            return null;
        }

        // When requiredDevice is given, only a device with exactly the same address string
        // qualifies. The first device whose profile state is STATE_CONNECTED wins; a device whose
        // state query throws is skipped.
        for (BluetoothDevice d : devices) {
            if ((requiredDevice != null) && !requiredDevice.getAddress().equals(d.getAddress())) {
                continue;
            }

            int state;
            try {
                state = profile.getConnectionState(d);
            } catch (Throwable e) {
                logger.logException("(AUDIO) Got error while checking connection state", e);
                continue;
            }

            if (BluetoothProfile.STATE_CONNECTED == state) {
                return d;
            }
        }

        logger.logInfo("(AUDIO) No devices out of " + devices.size() + " were connected");
        return null;
    }

    private void cancelRetry() {
        // Both timers of the pair are stopped and the pair cleared, which is what onRetry and
        // refresh test for.
        if (retryTokens != null) {
            powerManager.stopTimer(retryTokens.getFirst());
            powerManager.stopTimer(retryTokens.getSecond());
            retryTokens = null;
        }
    }

    /**
     * Listens for a connection to the Bluetooth headset profile.
     */
    private void connectHeadset(final boolean ignoreFailures, final boolean onlyTryScoConnection) {
        // On the retry path (ignoreFailures true) with SCO unavailable, pending retries are
        // cancelled and no proxy is requested.
        if (ignoreFailures && !isScoAvailable()) {
            cancelRetry();
            return;
        }

        if (bondedDevices.getAdapter() == null) {
            return;
        }

        // connecting stays set until the proxy callback finds a device, gives up, or the service
        // disconnects; start and onRetry skip their work while it is set. a2dpUnknown is reset
        // because A2DP support is checked again after a device is found.
        connecting = true;
        a2dpUnknown = true;

        try {
            bondedDevices.getProfileProxy(context, new BluetoothProfile.ServiceListener() {
                @Override
                public void onServiceConnected(final int profile, final BluetoothProfile proxy) {
                    if (proxy == null) {
                        return;
                    }

                    // Only a HEADSET proxy is used; any other proxy is closed below.
                    if (proxy instanceof BluetoothHeadset) {
                        final BluetoothHeadset bluetoothHeadset = (BluetoothHeadset)proxy;

                        runner.runOnUiThread(() -> {
                            // On API 33+ getAudioDevice narrows the search to the device behind
                            // the active Bluetooth output; below that any connected headset device
                            // qualifies.
                            BluetoothDevice d = findConnectedDevice(proxy, getAudioDevice());
                            if (d != null) {
                                synchronized (lock) {
                                    // An earlier bind already stored a headset, so this extra
                                    // proxy is closed and the stored one kept.
                                    if (headset != null) {
                                        bondedDevices.closeProfileProxy(profile, proxy);
                                        return;
                                    }

                                    logger.logInfo("(AUDIO) Connected to headset " + BluetoothDeviceNames.getDisplayName(d));
                                    logDeviceClass(d);

                                    headset = bluetoothHeadset;
                                    headsetDevice = d;
                                    deviceName = BluetoothDeviceNames.getName(d);

                                    // The starting state reflects whether the headset's audio link
                                    // is already up.
                                    setState(HeadsetProfileHelper.isAudioConnected(bluetoothHeadset, d) ? BluetoothConnectionState.CONNECTED : BluetoothConnectionState.DISCONNECTED);
                                    cancelRetry();
                                    // The A2DP check binds another proxy asynchronously and
                                    // updates a2dpUnknown when its callback runs.
                                    queryA2dp(d);

                                    connecting = false;
                                }

                                // Starts keep-alive if the setting is on; the observer
                                // re-evaluates it on the UI thread whenever the setting changes.
                                // disconnect removes the observers, and each successful connect
                                // adds a new one.
                                updateKeepOn();

                                keepOnEntry.addObserver(entry -> runner.runOnUiThread(() -> updateKeepOn()));

                                notifyDevice(d, true);

                                return;
                            }

                            // No device found. Retries are scheduled only when neither flag is
                            // set, as for searchForHeadset(false) from the adapter STATE_ON path
                            // or updateDevice, and only if no pair is pending yet.
                            if (!onlyTryScoConnection && !ignoreFailures) {
                                if (retryTokens == null) {
                                    synchronized (lock) {
                                        bondedDevices.closeProfileProxy(profile, proxy);

                                        connecting = false;
                                        // Two timers call onRetry: one after 15000 ms and one on
                                        // the UI timer mode after 1000 ms; their IDs are stored as
                                        // a pair.
                                        retryTokens = new Pair<>(
                                            powerManager.startTimer(15000, token -> onRetry(token), "retry bt connect"),
                                            powerManager.startTimerWithMode(1000, token -> onRetry(token), "retry bt connect", TimerMode.UI));
                                    }
                                    return;
                                }
                            }

                            synchronized (lock) {
                                connecting = false;
                                bondedDevices.closeProfileProxy(profile, proxy);
                                // While retries are pending on a normal search, the failure stays
                                // quiet; otherwise it is logged and listeners get a null headset.
                                if ((retryTokens != null) && !onlyTryScoConnection) {
                                    return;
                                }
                                logger.logInfo("(AUDIO) Couldn't find a headset device");
                            }
                            notifyDevice(null, false);
                        });

                        return;
                    }

                    bondedDevices.closeProfileProxy(profile, proxy);
                }

                @Override
                public void onServiceDisconnected(int profile) {
                    // Only clears the binding flag; a headset stored earlier is kept until
                    // disconnect.
                    synchronized (lock) {
                        if (!connecting) {
                            return;
                        }
                        connecting = false;
                    }
                }
            }, BluetoothProfile.HEADSET);
        } catch (Throwable e) {
            logger.logException("(AUDIO) Failed to enumerate devices with the headset profile", e);
            cancelRetry();
        }
    }

    /**
     * Queries the provided device to see whether it supports A2DP.
     */
    private void queryA2dp(final BluetoothDevice device) {
        // Uses a short-lived A2DP proxy: if the given device is connected on it, a2dpUnknown is
        // cleared and listeners get onA2dpSupported; the proxy is closed after the check whether
        // or not the device was found. When not found, a2dpUnknown keeps the value its callers
        // set.
        if (bondedDevices.getAdapter() == null) {
            return;
        }

        try {
            bondedDevices.getProfileProxy(context, new BluetoothProfile.ServiceListener() {
                @Override
                public void onServiceConnected(final int profileType, final BluetoothProfile proxy) {
                    logger.logInfo("(AUDIO) a2dp service connected");
                    if (proxy == null) {
                        logger.logInfo("(AUDIO) Proxy is null");
                        return;
                    }

                    BluetoothDevice d = findConnectedDevice(proxy, device);
                    if (d != null) {
                        a2dpUnknown = false;
                        logger.logInfo("(AUDIO) Bluetooth device supports A2DP");
                        notifyActiveDevice();
                    }

                    logger.logInfo("(AUDIO) a2dp closing profile proxy");
                    bondedDevices.closeProfileProxy(profileType, proxy);
                }

                @Override
                public void onServiceDisconnected(int profile) {
                    // Do nothing
                }
            }, BluetoothProfile.A2DP);
        } catch (Throwable e) {
            logger.logException("(AUDIO) Failed to enumerate devices with the A2DP profile", e);
        }
    }

    @Nullable
    private BluetoothDevice getAudioDevice() {
        // Below API 33 no device filter is used, so findConnectedDevice accepts any connected
        // headset device.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return null;
        }
        return findScoDevice();
    }

    @Nullable
    private BluetoothDevice findScoDevice() {
        AudioManager localAudioManager = audioManager;

        if (localAudioManager == null) {
            return null;
        }

        // The first A2DP output is preferred; if none exists or its address matches no bonded
        // device, the first SCO output is tried. For example, an A2DP output whose address is not
        // bonded falls back to the SCO output.
        AudioDeviceInfo[] devices = localAudioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        AudioDeviceInfo device = Arrays
            .stream(devices)
            .filter(d -> d.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP)
            .findFirst()
            .orElse(null);
        if (device != null) {
            BluetoothDevice bluetoothDevice = findBondedDevice(device);
            if (bluetoothDevice != null) {
                return bluetoothDevice;
            }
        }

        device = Arrays
            .stream(devices)
            .filter(d -> d.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO)
            .findFirst()
            .orElse(null);
        if (device != null) {
            return findBondedDevice(device);
        }
        return null;
    }

    @Nullable
    private BluetoothDevice findBondedDevice(@NonNull AudioDeviceInfo audioDevice) {
        // Matches by exact, case-sensitive address; null when there is no adapter or no bonded
        // set.
        if (bondedDevices.getAdapter() == null) {
            return null;
        }
        Set<BluetoothDevice> devices = bondedDevices.getBondedDevices();
        if (devices != null) {
            for (BluetoothDevice device : devices) {
                String address = audioDevice.getAddress();
                if (address.equals(device.getAddress())) {
                    return device;
                }
            }
        }
        return null;
    }

    private boolean isScoAvailable() {
        AudioManager localAudioManager = audioManager;
        if (localAudioManager == null) {
            return false;
        }
        try {
            // An exception counts as SCO being unavailable, which makes searchForHeadset report no
            // headset.
            return localAudioManager.isBluetoothScoAvailableOffCall();
        } catch (Throwable e) {
            return false;
        }
    }

    @NonNull
    private ScoPlan createPlan() {
        // For example, ON mode gives the one-step plan [StartBluetoothSco] on any API level.
        if (mode == BluetoothButtonMode.ON) {
            // For the On mode, always use StartBluetoothSco/StopBluetoothSco
            return new ScoPlan(Collections.singletonList(ScoStep.StartBluetoothSco));
        }

        List<ScoStep> sequence = new ArrayList<>();

        // The communication-device step exists only on API 31+, where setCommunicationDevice is
        // available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            sequence.add(ScoStep.SetCommunicationDevice);
        }

        // In the Auto mode, listed headset models and the Nexus 7 try Bluetooth SCO first
        if (((mode == BluetoothButtonMode.AUTO) && (!isSupportedDevice() || !isNotNexus7()))) {
            sequence.add(ScoStep.StartBluetoothSco);
            sequence.add(ScoStep.StartVoiceRecognition);
        }
        else {
            sequence.add(ScoStep.StartVoiceRecognition);
            sequence.add(ScoStep.StartBluetoothSco);
        }

        return new ScoPlan(sequence);
    }

    private void restoreVolume() {
        // -1 means no saved value; the value is applied once and reset, so later CONNECTED
        // transitions do not apply it again.
        if ((audioManager == null) || (savedVolume <= -1)) {
            return;
        }
        logger.logInfo("(AUDIO) Restoring stream 0 volume " + savedVolume);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, savedVolume, 0);
        savedVolume = -1;
    }

    private void saveVolume() {
        final AudioManager localAudioManager = audioManager;
        if (localAudioManager == null) {
            savedVolume = -1;
            return;
        }

        // Overwrites any earlier saved value on each SCO attempt.
        savedVolume = localAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        logger.logInfo("(AUDIO) Saving stream 0 volume " + savedVolume);
    }

    /**
     * Listens for headset audio state changes.
     */
    private void registerAudioReceiver() {
        // Registers once; only broadcasts for the stored headsetDevice are handled, so none are
        // handled while no headset is bound.
        if (audioStateReceiver != null) {
            return;
        }

        audioStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                final BluetoothDevice device = IntentExtras.getParcelableExtra(intent, BluetoothDevice.EXTRA_DEVICE, BluetoothDevice.class);
                if ((device == null) || !device.equals(headsetDevice)) {
                    return;
                }

                if (BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED.equals(action)) {
                    // A missing EXTRA_STATE is read as audio disconnected.
                    BluetoothConnectionState newState = toConnectionState(intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_AUDIO_DISCONNECTED));
                    // The old state is captured before setState so listeners get both sides of the
                    // transition.
                    BluetoothConnectionState wasState = state;
                    setState(newState);
                    notifyEvents(listener -> {
                        listener.onScoStateChanged(device, state, wasState);
                        return Unit.INSTANCE;
                    });
                    if (newState == BluetoothConnectionState.DISCONNECTED) {
                        // One second after SCO drops, if the active audio device is no longer the
                        // known headset, the old device is reported inactive and the newly
                        // active device active.
                        runner.postDelayed(() -> {
                            // Skipped while a profile proxy is being bound, because that path sets
                            // the headset device itself.
                            if (!connecting) {
                                BluetoothDevice currentDevice = getAudioDevice();
                                BluetoothDevice knownDevice = headsetDevice;
                                if ((currentDevice != null) && !currentDevice.equals(knownDevice)) {
                                    logger.logInfo("(AUDIO) Bluetooth device activated " + BluetoothDeviceNames.getDisplayName(currentDevice));
                                    if (knownDevice != null) {
                                        updateDevice(knownDevice, false);
                                    }
                                    updateDevice(currentDevice, true);
                                }
                            }
                        }, 1000);
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
        PackageUtils.registerReceiver(context, audioStateReceiver, filter);
    }

    /**
     * Listens for system BluetoothAdapter state change.
     */
    private void registerAdapterReceiver() {
        // Registers once and handles adapter power changes, ACL link changes and A2DP connection
        // changes.
        if (adapterReceiver != null) {
            return;
        }

        adapterReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = TextUtils2.emptyIfNull(intent.getAction());
                switch (action)
                {
                    case BluetoothAdapter.ACTION_STATE_CHANGED:
                        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                        switch (state)
                        {
                            case BluetoothAdapter.STATE_ON:
                                logger.logInfo("(AUDIO) Bluetooth on");
                                // A freshly enabled adapter drops stale state first, then searches
                                // with retries allowed, since searchForHeadset(false) does not
                                // pass SCO-only mode.
                                disconnect();
                                searchForHeadset(false);
                                break;
                            case BluetoothAdapter.STATE_OFF:
                                logger.logInfo("(AUDIO) Bluetooth off");
                                // Other adapter states such as turning on or off are ignored; only
                                // the final on and off states act.
                                disconnect();
                                notifyDevice(null, false);
                                break;
                        }
                        break;
                    case BluetoothDevice.ACTION_ACL_CONNECTED:
                        if (headset != null) {
                            // There's already an active connection, ignore new ones
                            break;
                        }
                        BluetoothDevice device = IntentExtras.getParcelableExtra(intent, BluetoothDevice.EXTRA_DEVICE, BluetoothDevice.class);
                        if (device == null) {
                            break;
                        }
                        logger.logInfo("(AUDIO) Bluetooth device available " + BluetoothDeviceNames.getDisplayName(device));
                        // updateDevice starts a search when no headset device is known, or else
                        // reports the device as changed.
                        updateDevice(device, true);
                        break;
                    case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                        BluetoothDevice knownDevice = headsetDevice;
                        BluetoothHeadset bluetoothHeadset = headset;
                        if (knownDevice == null || bluetoothHeadset == null) {
                            break;
                        }
                        // findConnectedDevice returns null when nothing matches, so the known
                        // device is reported gone both when another device is active and when none
                        // is connected.
                        if (!knownDevice.equals(findConnectedDevice(bluetoothHeadset, getAudioDevice()))) {
                            logger.logInfo("(AUDIO) Bluetooth device unavailable " + BluetoothDeviceNames.getDisplayName(knownDevice));
                            updateDevice(knownDevice, false);
                        }
                        break;
                    case BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED:
                        BluetoothDevice a2dpDevice = IntentExtras.getParcelableExtra(intent, BluetoothDevice.EXTRA_DEVICE, BluetoothDevice.class);
                        int a2dpState = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0);
                        if (a2dpDevice != null && a2dpDevice.equals(headsetDevice)) {
                            // The device is dropped only when the headset profile no longer
                            // reports it connected, so it is kept while headset audio still works.
                            if (a2dpState == BluetoothProfile.STATE_DISCONNECTED) {
                                // Keep the device while the headset profile still reports it as connected
                                if ((headset == null) || (HeadsetProfileHelper.getConnectionState(headset, a2dpDevice) != BluetoothProfile.STATE_CONNECTED)) {
                                    logger.logInfo("(AUDIO) A2DP Service disconnected for device " + BluetoothDeviceNames.getDisplayName(a2dpDevice));
                                    updateDevice(a2dpDevice, false);
                                }
                            }
                            // Any A2DP change for the current device resets the flag and checks
                            // support again.
                            a2dpUnknown = true;
                            BluetoothDevice dev = a2dpDevice;
                            queryA2dp(dev);
                        }
                        break;
                }
            }
        };

        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        PackageUtils.registerReceiver(context, adapterReceiver, filter);
    }

    private void logDeviceClass(@NonNull BluetoothDevice device) {
        BluetoothClass deviceClass = BluetoothDeviceNames.getBluetoothClass(device);
        if (deviceClass != null) {
            // The class is printed in hex after a fixed "0x0", so a class value of 1028 prints as
            // "0x0404".
            logger.logInfo("(AUDIO) Bluetooth device class 0x0" + Integer.toString(deviceClass.getDeviceClass(), 16) + ", audio: " + deviceClass.hasService(BluetoothClass.Service.AUDIO) + ", telephony: " + deviceClass.hasService(BluetoothClass.Service.TELEPHONY) + ", render: " + deviceClass.hasService(BluetoothClass.Service.RENDER));
        } else {
            logger.logInfo("(AUDIO) Unknown bluetooth device");
        }
    }

    /**
     * Disconnects the current headset device and cleans up everything around it.
     */
    private void disconnect() {
        // Public state is reset first; the profile fields are then swapped out under lock so
        // concurrent callbacks see no headset, and pending retries are cancelled.
        lookingForHeadset = false;
        setState(BluetoothConnectionState.DISCONNECTED);
        a2dpUnknown = true;

        BluetoothHeadset localHeadset;
        BluetoothDevice localDevice;
        synchronized (lock) {
            localHeadset = headset;
            localDevice = headsetDevice;
            headset = null;
            headsetDevice = null;
            deviceName = null;
            connecting = false;
            cancelRetry();
        }

        // Runs after headset is null, so the keep-alive timer stops and the silence player is
        // released; the setting observers added at connect time are removed.
        updateKeepOn();
        keepOnEntry.removeObservers();

        if (localHeadset == null) {
            return;
        }

        if (localDevice != null) {
            // Voice recognition is stopped and the proxy closed only when a headset was bound.
            HeadsetProfileHelper.stopVoiceRecognition(localHeadset, localDevice);
            logger.logInfo("(AUDIO) Disconnected from headset " + BluetoothDeviceNames.getDisplayName(localDevice));
        }

        bondedDevices.closeProfileProxy(BluetoothProfile.HEADSET, localHeadset);
    }

    /**
     * Tries to select the correct device, notifying the listeners after that.
     */
    private void updateDevice(@Nullable final BluetoothDevice device, boolean active) {
        // onDeviceChanging is sent first in every case. device must be non-null when active is
        // false, because its address is read.
        notifyEvents(listener -> {
            listener.onDeviceChanging(device, active);
            return Unit.INSTANCE;
        });
        synchronized (lock) {
            if (active) {
                if (headsetDevice == null) {
                    // With no known headset device, a new search replaces the onDeviceChanged
                    // event.
                    searchForHeadset(false);
                    return;
                }
            } else {
                String address = device.getAddress();
                // The address matches the current headset, so it is torn down and listeners get
                // onHeadsetChanged(device, false) instead of onDeviceChanged.
                if ((headsetDevice != null) && (TextUtils2.compare(address, headsetDevice.getAddress()) == 0)) {
                    // Device disconnected
                    disconnect();
                    notifyDevice(device, false);
                    return;
                }
            }
        }
        notifyEvents(listener -> {
            listener.onDeviceChanged(device, active);
            return Unit.INSTANCE;
        });
    }

    private void setState(@NonNull BluetoothConnectionState newState) {
        // Repeating the current state logs nothing and does not touch the timing.
        if (state == newState) {
            return;
        }
        long ms = time.now();
        // stateChangedAt is non-zero only after entering CONNECTING. Example: CONNECTING at 1000
        // ms, CONNECTED at 1450 ms gives connectMs 450 and "SCO connected in 450 ms"; if
        // DISCONNECTED comes at 4000 ms instead, it logs "failed to connect in 3000 ms". Any other
        // transition resets stateChangedAt to 0, so a later DISCONNECTED just logs "SCO
        // disconnected".
        long connectMs = (stateChangedAt > 0) ? (ms - stateChangedAt) : 0;
        stateChangedAt = (newState == BluetoothConnectionState.CONNECTING) ? ms : 0;
        state = newState;
        switch (state) {
            case CONNECTED:
                SmartLog.appendAndLog(new StringBuilder("(AUDIO) SCO connected"), (connectMs > 0) ? (" in " + connectMs + " ms") : "", logger);
                // The call volume saved before the SCO attempt is put back once audio is
                // connected.
                restoreVolume();
                break;
            case DISCONNECTED:
                if (connectMs > 0) {
                    logger.logInfo("(AUDIO) SCO failed to connect in " + connectMs + " ms");
                } else {
                    logger.logInfo("(AUDIO) SCO disconnected");
                }
                break;
        }
    }

    private boolean isHeadsetClass(@NonNull BluetoothDevice device) {
        // A device with no class is not a headset.
        BluetoothClass deviceClass = device.getBluetoothClass();
        if (deviceClass == null) {
            return false;
        }

        // Audio if it offers the render or audio service or is a hands-free, car-audio or
        // wearable-headset device.
        boolean isAudio = (deviceClass.hasService(BluetoothClass.Service.RENDER) ||
                deviceClass.hasService(BluetoothClass.Service.AUDIO) ||
                (deviceClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE) ||
                (deviceClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO) ||
                (deviceClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET));

        if (isAudio) {
            if (isHeadsetConnected()) {
                logDeviceClass(device);
            }
        }

        return isAudio;
    }

    /**
     * Checks if we should keep Bluetooth audio on.
     */
    private void updateKeepOn() {
        // Inactive when no headset is bound or the setting is off: the repeating timer is stopped
        // and the player released. keepAliveId 0 means no timer is running.
        if (headset == null || !keepOnEntry.getValue()) {
            if (keepAliveId != 0L) {
                logger.logInfo("(AUDIO) Bluetooth audio keep on is inactive");
                powerManager.stopTimer(keepAliveId);
                keepAliveId = 0L;
            }
            SilencePlayer localSilencePlayer = silencePlayer;
            if (localSilencePlayer != null) {
                localSilencePlayer.release();
                silencePlayer = null;
            }
            return;
        }

        // Started once per activation: a new player and a timer repeating every 1,200,000 ms (20 ×
        // 60 × 1000), whose callback hops to the UI thread.
        if (keepAliveId == 0L) {
            logger.logInfo("(AUDIO) Bluetooth audio keep on is active every 20 min");
            silencePlayer = new RawSilencePlayer(context);
            keepAliveId = powerManager.startRepeatingTimer(KEEP_ALIVE_INTERVAL_MS,
                t -> runner.runOnUiThread(() -> keepAlive()),
                "bluetooth audio keep on");
        }
    }

    /**
     * Plays a piece of silence.
     */
    private void keepAlive() {
        // Does nothing if the player was already released by updateKeepOn.
        if (silencePlayer != null) {
            logger.logInfo("(AUDIO) Bluetooth audio keep on");
            silencePlayer.playOnce();
        }
    }

    /**
     * Notifies all listeners to the provided action in the main thread.
     */
    private void notifyEvents(@NonNull Function1<BluetoothAudioEvents, Unit> action) {
        // A call from another thread posts itself to the main thread and returns, so callbacks run
        // there in posting order.
        if (Thread.currentThread().getId() != context.getMainLooper().getThread().getId()) {
            runner.runOnUiThread(() -> notifyEvents(action));
            return;
        }

        ArrayList<BluetoothAudioEvents> list;
        synchronized (listeners) {
            // Listeners are called on a copy, so they can add or remove listeners during a
            // callback without changing the loop.
            list = new ArrayList<>(listeners);
        }

        for (BluetoothAudioEvents listener : list) {
            action.invoke(listener);
        }
    }

    private void notifyDevice(BluetoothDevice device, boolean active) {
        notifyEvents(listener -> {
            listener.onHeadsetChanged(device, active);
            return Unit.INSTANCE;
        });
    }

    private void notifyActiveDevice() {
        notifyEvents(listener -> {
            listener.onA2dpSupported(headsetDevice);
            return null;
        });
    }

    /**
     * Does nothing unless the audio manager, headset and device are all present.
     */
    private void releaseScoStep(@Nullable BluetoothDevice device, @Nullable BluetoothHeadset bluetoothHeadset, @NonNull ScoStep step) {
        final AudioManager localAudioManager = audioManager;
        if ((localAudioManager == null) || (bluetoothHeadset == null) || (device == null)) {
            return;
        }

        if (step == ScoStep.SetCommunicationDevice) {
            // On API 31+ clearing the communication device undoes this step; below API 31 the step
            // falls through to the legacy SCO shutdown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                localAudioManager.clearCommunicationDevice();
                return;
            }
        }

        if (step == ScoStep.StartVoiceRecognition) {
            // The voice recognition step only stops recognition; the legacy SCO calls below are
            // skipped.
            HeadsetProfileHelper.stopVoiceRecognition(bluetoothHeadset, device);
            return;
        }

        // Legacy SCO shutdown: both calls ignore failures so a partly started link is still torn
        // down.
        try {
            localAudioManager.setBluetoothScoOn(false);
        } catch (Throwable e) {
            // Ignored
        }

        try {
            localAudioManager.stopBluetoothSco();
        } catch (Throwable e) {
            // Ignored
        }
    }
}
