/*
 * Runs an activity with no window background whose only visible part is a key waiting dialog. On
 * resume it turns button detection on, connects the BlueParrott SDK when Bluetooth scan and
 * connect permissions are held, registers this activity and the injected handler as creation
 * callbacks, and then shows the dialog. Keys reaching the dialog go to the PTT key processor
 * unless they are navigation keys or input is being ignored, and the processor answers through
 * onButtonPressDetected, onButtonCreated or onButtonNotRecognized. The BLE listener and scan live
 * as long as the dialog, and onStop takes them down again, turns detection off and dismisses the
 * dialog.
 */
package com.seldezo.ui;

import android.bluetooth.BluetoothAdapter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.audio.AudioManager;
import com.seldezo.config.ConfigEntry;
import com.seldezo.core.CoreServices;
import com.seldezo.core.Permissions;
import com.seldezo.core.bluetooth.BlueParrottSdkConnection;
import com.seldezo.core.bluetooth.BluetoothAudioDevice;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.core.bluetooth.BluetoothLeEvents;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageManager;
import com.seldezo.platform.DeviceUtils;
import com.seldezo.platform.buttons.BluetoothLeButton;
import com.seldezo.platform.input.PttButtonCallbackHandler;
import com.seldezo.pttbuttons.HardwareKeyIdentifier;
import com.seldezo.pttbuttons.PttButton;
import com.seldezo.pttbuttons.PttButtonCreationCallback;
import com.seldezo.pttbuttons.PttKeyProcessor;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Manages the process of adding a new PTT button.
 */
public class AddPttButtonActivity extends AddPttButtonActivityBase implements PttButtonCreationCallback {

    /**
     * Content view of the key waiting dialog; it is null whenever no dialog is up, and
     * updateInstructions then does nothing.
     */
    private View dialogView;
    /**
     * Switch inside dialogView bound to ainaSetting; it is cleared with the dialog, so
     * updateAinaSwitch skips views that are gone.
     */
    private CompoundButton ainaSwitch;
    /**
     * Registered with the BLE client at most once while it is non-null; onStop removes it and
     * resets it, so the next startButtonCapture registers a fresh one.
     */
    private BluetoothLeEvents bluetoothListener;
    /**
     * True only between a startScan issued here and the matching stopScan, so stopBluetoothScan
     * does nothing unless this activity started a scan.
     */
    private boolean scanStarted;
    /**
     * Config entry observed while the dialog is up; dismissDialog clears its observers and drops
     * the reference.
     */
    private ConfigEntry<Boolean> ainaSetting;
    /**
     * Resolved once in onCreate; null means the app is still starting, the activity finishes at
     * once, and every later use checks for null.
     */
    private PttKeyProcessor keyProcessor;
    /**
     * Becomes true once onResume has connected the SDK; onPause checks it before disconnecting.
     */
    private boolean blueParrottConnected;
    /**
     * Second text line of the dialog, switched from the press prompt to the release prompt; null
     * when no dialog is shown.
     */
    private TextView additionalInstructions;
    /**
     * Set by finish, so events arriving after finishing has begun are dropped by
     * shouldIgnoreInput.
     */
    private boolean closing;

    /**
     * The injector wraps these in DoubleCheck, so repeated get calls return one instance per
     * activity.
     */
    @Inject
    protected Lazy<AudioManager> _audioManagerProvider;

    @Inject
    protected Lazy<BlueParrottSdkConnection> _blueParrottSdkProvider;

    @Inject
    protected Lazy<PttButtonCallbackHandler> _buttonCallbackProvider;

    /**
     * Asks the BLE client to refresh its state.
     */
    private void refreshBleState() {
        // The BLE client may be unavailable, and then there is nothing to refresh.
        BluetoothLeClientInterface bluetooth = CoreServices.resolveBluetoothLeClient();
        if (bluetooth == null) {
            return;
        }
        bluetooth.refresh();
    }

    /**
     * Passes the identifiers of the known PTT buttons to the audio manager.
     */
    private void updateAudioButtons() {
        List<PttButton> buttons = CoreServices.resolvePttButtons().getButtons();
        ArrayList<String> names = new ArrayList<>();
        // A null button list still pushes an empty list, so the audio manager forgets earlier
        // names.
        if (buttons != null) {
            for (int i = 0; i < buttons.size(); i++) {
                names.add(buttons.get(i).getIdentifier());
            }
        }
        AudioManager audioManager = _audioManagerProvider.get();
        audioManager.setDeviceNames(names);
    }

    /**
     * Returns a value indicating whether there is at least one APTT device.
     */
    private boolean hasAinaDevice() {
        AudioManager audioManager = _audioManagerProvider.get();
        // Stops at the first device whose name isApttName accepts; an empty array gives false.
        BluetoothAudioDevice[] devices = audioManager.getBluetoothDevices(false);
        for (BluetoothAudioDevice d : devices) {
            if (BluetoothLeButton.isApttName(d.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a value indicating whether input should be ignored now.
     */
    private boolean shouldIgnoreInput() {
        // Input counts only while the dialog shows, the activity is usable and finish has not been
        // called; any one failing drops the event.
        return !isDialogShowing() || !isUsable() || closing;
    }

    /**
     * Shows the key waiting dialog, or refreshes it if it is already shown.
     */
    private void startButtonCapture() {
        // Called from onResume; when onCreate already finished for lack of a processor,
        // isFinishing makes this return at once.
        if (!isResumed() || isFinishing()) {
            return;
        }

        // On a repeat resume with the dialog still up, only the text is refreshed, keeping the
        // existing view, switch and observer.
        if (isDialogShowing()) {
            updateInstructions();
            return;
        }

        MessageManager messageManager = CoreServices.resolveMessageManager();
        if (messageManager != null) {
            messageManager.stop();
        }

        // Clears leftover view fields and observers of an earlier ainaSetting before new ones are
        // attached.
        dismissDialog();

        ainaSetting = config.getAinaSppEnabled();
        // The observer posts the switch refresh through the runner instead of calling
        // updateAinaSwitch directly.
        ainaSetting.addObserver(entry -> CoreServices.resolveRunner().post(AddPttButtonActivity.this::updateAinaSwitch));

        dialogView = getLayoutInflater().inflate(R.layout.dialog_add_ptt_button, null);
        ainaSwitch = dialogView.findViewById(R.id.ainaSppSwitch);
        // Text and switch state are set before the listener is attached, so the initial setChecked
        // does not write back to the config.
        updateInstructions();
        updateAinaSwitch();
        // A user toggle stores the value, republishes button identifiers, releases audio and stops
        // then starts the BLE scan so discovery follows the new setting.
        ainaSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            if (ainaSetting != null) {
                ainaSetting.setValue(isChecked);
                updateAudioButtons();
                updateAudioRouting();
                refreshBleState();
                stopBluetoothScan();
                startBluetoothScan();
            }
        });

        // Key down and key up are both forwarded and consumed by returning true, so the processor
        // sees the press and the release and the dialog does not act on them.
        PopupDialog dialog = new PopupDialog(true, true, false) {
            @Override
            public boolean onKeyDown2(int keyCode, KeyEvent event) {
                handleKeyEvent(keyCode, event);
                return true;
            }

            @Override
            public boolean onKeyUp2(int keyCode, KeyEvent event) {
                handleKeyEvent(keyCode, event);
                return true;
            }

            @Override
            public void onDismiss() {
                AddPttButtonActivity.this.finish();
            }
        };
        LanguageManager lm = CoreServices.resolveLanguageManager();
        setDialog(dialog.createDialog(this, lm.getString("advanced_ptt_key_waiting"), dialogView));
        dialog.addPrimaryButton(lm.getString("button_cancel"), null, (d, i) -> dialog.dismiss());

        // A null result from show means nothing is on screen, so the activity finishes instead of
        // waiting for keys.
        if (dialog.show() == null) {
            finish();
            return;
        }

        BluetoothLeClientInterface bluetooth = CoreServices.resolveBluetoothLeClient();
        if (bluetooth != null) {
            // Only one listener is added; onStop removes it and resets the field.
            if (bluetoothListener == null) {
                bluetoothListener = new BluetoothLeEvents() {
                    @Override
                    public void onStateChanged(int scanType, int state) {
                        AddPttButtonActivity.this.onBluetoothEvent(scanType, state);
                    }

                    @Override
                    public void onConnectionChanged(String serviceId, String sessionId, boolean success) {
                    }
                };
                bluetooth.addListener(bluetoothListener);
            }
        }

        // Runs only once the dialog is shown; Bluetooth state events before that are dropped by
        // shouldIgnoreInput.
        startBluetoothScan();
        updateAudioRouting();
    }

    /**
     * Begins scanning for new BLE devices if Bluetooth is enabled and permissions allow it.
     */
    private void startBluetoothScan() {
        // Each check logs its reason and returns: scan permission, then location services when
        // either location permission is required, then coarse or fine, then fine alone; a device
        // requiring only coarse and holding only fine passes the third check.
        Permissions permissions = CoreServices.resolvePermissions();
        if (permissions.isBluetoothScanPermissionRequired() && !permissions.hasBluetoothScanPermission()) {
            logger.logWarning("(SCAN) Not scanning the devices (bluetooth scan permission is not granted)");
            return;
        }
        if ((permissions.isLocationPermissionRequired() || permissions.isFineLocationPermissionRequired())
                && !DeviceUtils.isLocationEnabled(getApplicationContext())) {
            logger.logWarning("(SCAN) Not scanning the devices (location is not enabled)");
            return;
        }
        if (permissions.isLocationPermissionRequired() && !permissions.hasCoarseLocationPermission()
                && !permissions.hasFineLocationPermission()) {
            logger.logWarning("(SCAN) Not scanning the devices (location permission is not granted)");
            return;
        }
        if (permissions.isFineLocationPermissionRequired() && !permissions.hasFineLocationPermission()) {
            logger.logWarning("(SCAN) Not scanning the devices (fine location permission is not granted)");
            return;
        }

        BluetoothLeClientInterface bluetooth = CoreServices.resolveBluetoothLeClient();
        if (bluetooth != null) {
            // scanStarted is set only when a scan is really requested, so a disabled adapter
            // leaves stopBluetoothScan nothing to do.
            if (bluetooth.isEnabled()) {
                scanStarted = true;
                bluetooth.startScan();
            }
        }
    }

    private void updateAudioRouting() {
        _audioManagerProvider.get().release();
    }

    /**
     * Stops scanning for new BLE devices if we started it earlier.
     */
    private void stopBluetoothScan() {
        if (!scanStarted) {
            return;
        }
        BluetoothLeClientInterface bluetooth = CoreServices.resolveBluetoothLeClient();
        if (bluetooth != null) {
            bluetooth.stopScan();
            // With no BLE client the flag stays set and a later call tries again.
            scanStarted = false;
        }
    }

    /**
     * Refreshes the state of the APTT switch on the key waiting dialog.
     */
    private void updateAinaSwitch() {
        // Both are null outside a dialog, which also covers refreshes posted after dismissal.
        if ((ainaSwitch != null) && (ainaSetting != null)) {
            ainaSwitch.setText(CoreServices.resolveLanguageManager().getString("advanced_ptt_key_waiting_aina_switch"));
            // Shown only when a matching Bluetooth device is known, and disabled while the config
            // entry is locked.
            ainaSwitch.setVisibility(hasAinaDevice() ? View.VISIBLE : View.GONE);
            ainaSwitch.setEnabled(!ainaSetting.isLocked());
            // Once the listener is attached, a change here fires it, which writes the same value
            // back and restarts the scan.
            ainaSwitch.setChecked(ainaSetting.getValue());
        }
    }

    private void updateInstructions() {
        if (dialogView == null) {
            return;
        }

        LanguageManager lm = CoreServices.resolveLanguageManager();
        BluetoothLeClientInterface bluetooth = CoreServices.resolveBluetoothLeClient();

        // Re-finding the view each call keeps additionalInstructions pointing into the current
        // dialogView and resets it to the press prompt.
        additionalInstructions = dialogView.findViewById(R.id.additional_instructions);
        additionalInstructions.setText(lm.getString("advanced_ptt_key_waiting_instructions_press"));

        String text;
        // Later assignments override earlier ones: missing location permission wins, then location
        // or Bluetooth off, then the BLE description; Bluetooth off with location permission
        // granted shows the help text.
        if ((bluetooth != null) && bluetooth.isBleSupported()) {
            if (DeviceUtils.hasBluetooth(getApplicationContext())) {
                text = lm.getString("advanced_ptt_key_waiting_description_bluetooth_ble");
            } else {
                text = lm.getString("advanced_ptt_key_waiting_description_ble");
            }
            if (!DeviceUtils.isLocationEnabled(getApplicationContext()) || !bluetooth.isEnabled()) {
                text = lm.getString("advanced_ptt_key_waiting_help");
            }
            Permissions permissions = CoreServices.resolvePermissions();
            if (permissions.isLocationPermissionRequired() && !permissions.hasCoarseLocationPermission()
                    && !permissions.hasFineLocationPermission()) {
                text = lm.getString("advanced_ptt_key_waiting_location_permission");
            } else if (permissions.isFineLocationPermissionRequired() && !permissions.hasFineLocationPermission()) {
                text = lm.getString("advanced_ptt_key_waiting_location_permission");
            }
        } else {
            // Without BLE support no permission or adapter state is checked, only whether the
            // device has Bluetooth.
            if (DeviceUtils.hasBluetooth(getApplicationContext())) {
                text = lm.getString("advanced_ptt_key_waiting_description_bluetooth");
            } else {
                text = lm.getString("advanced_ptt_key_waiting_description");
            }
        }

        TextView textView = dialogView.findViewById(R.id.message);
        textView.setText(text);
    }

    @Override
    public void dismissDialog() {
        // Nulling the view fields and clearing observers turns later posted switch refreshes and
        // press updates into no-ops.
        super.dismissDialog();
        dialogView = null;
        ainaSwitch = null;
        additionalInstructions = null;
        if (ainaSetting != null) {
            ainaSetting.clearObservers();
            ainaSetting = null;
        }
    }

    @Override
    public boolean onButtonCreated(PttButton button, HardwareKeyIdentifier id) {
        // Finishing through finish sets closing, so keys still in flight are dropped.
        finish();
        return true;
    }

    @Override
    public void finish() {
        // Set before super.finish, so shouldIgnoreInput sees it at once.
        closing = true;
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate, because Android applies a theme only if it is
        // set before the window is built.
        setTheme(isAppDarkTheme()
                ? R.style.Invisible_White
                : R.style.Invisible_Black);
        super.onCreate(savedInstanceState);

        // The inactivity timer is paused while waiting for a key and started again in onStop.
        setInactivityTimerRunning(false);
        getWindow().setBackgroundDrawable(null);
        getWindow().getDecorView().setBackgroundDrawable(null);

        keyProcessor = _keyProcessorProvider.get();
        if (keyProcessor == null) {
            logger.logWarning("(SCAN) App is still starting");
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Everything here depends on onCreate having obtained a processor.
        if (keyProcessor != null) {
            keyProcessor.flushPending();
            if (blueParrottConnected) {
                _blueParrottSdkProvider.get().disconnect();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        CoreServices.resolveAnalyticsController().trackScreen("SettingsPttButtonAddButton");

        if (keyProcessor != null) {
            // Detection is switched on before callbacks are set and the dialog shown, and switched
            // off in onStop.
            CoreServices.resolvePttButtons().setDetecting(true);
            Permissions permissions = CoreServices.resolvePermissions();
            // Both permissions are needed to connect; without them capture still goes ahead, only
            // the SDK link is skipped.
            if (permissions.hasBluetoothScanPermission() && permissions.hasBluetoothConnectPermission()) {
                _blueParrottSdkProvider.get().connect();
                blueParrottConnected = true;
            } else {
                CoreServices.resolveLogger().logWarning("(SCAN) Bluetooth scan and connect permissions are not granted");
            }
            // This activity is listed first, ahead of the injected handler.
            keyProcessor.setCreationCallbacks(new PttButtonCreationCallback[]{this, _buttonCallbackProvider.get()});
        }

        startButtonCapture();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Removing the listener first stops further state events; detection, scan, BLE state,
        // audio names and the dialog are then torn down in turn.
        BluetoothLeClientInterface bliuetooth = CoreServices.resolveBluetoothLeClient();
        if (bliuetooth != null) {
            if (bluetoothListener != null) {
                bliuetooth.removeListener(bluetoothListener);
                bluetoothListener = null;
            }
        }

        setInactivityTimerRunning(true);
        CoreServices.resolvePttButtons().setDetecting(false);

        stopBluetoothScan();
        refreshBleState();
        updateAudioButtons();

        dismissDialogAndMenu();
    }

    @Override
    public void onButtonNotRecognized() {
        // A failed detection shows the localized error and then ends capture.
        _uiManager.showMessage(CoreServices.resolveLanguageManager().getString("ptt_buttons_error_detecting"), (Drawable) null);
        finish();
    }

    @Override
    public void onButtonPressDetected() {
        // Checked before the thread switch, so with no dialog nothing is reposted.
        if (additionalInstructions == null) {
            return;
        }

        // Callbacks may arrive off the main thread; comparing thread ids reposts the call so the
        // view is touched only on the UI thread, where the null check runs again.
        if (this.getMainLooper().getThread().getId() != Thread.currentThread().getId()) {
            runOnUiThread(this::onButtonPressDetected);
            return;
        }

        additionalInstructions.setText(CoreServices.resolveLanguageManager().getString("advanced_ptt_key_waiting_instructions_release"));
    }

    private void onBluetoothEvent(int scanType, int state) {
        if (shouldIgnoreInput()) {
            return;
        }

        // Only the on and off states act; other states just refresh the instructions, whose text
        // depends on whether Bluetooth is enabled.
        switch (state) {
            case BluetoothAdapter.STATE_ON:
                startBluetoothScan();
                updateAudioRouting();
                break;

            case BluetoothAdapter.STATE_OFF:
                stopBluetoothScan();
                refreshBleState();
                updateAudioButtons();
                break;
        }
        updateInstructions();
    }

    private void handleKeyEvent(int keyCode, KeyEvent event) {
        // Every key event is logged, including ones then dropped.
        logKeyEvent(keyCode, event);
        if (shouldIgnoreInput()) {
            return;
        }

        // Direction and confirm keys never reach the processor, so they cannot become PTT buttons.
        if (isNavigationKey(keyCode)) {
            return;
        }

        if (keyProcessor != null) {
            keyProcessor.processKeyEvent(event);
        }
    }

    private boolean isNavigationKey(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_UP_LEFT:
            case KeyEvent.KEYCODE_DPAD_DOWN_LEFT:
            case KeyEvent.KEYCODE_DPAD_UP_RIGHT:
            case KeyEvent.KEYCODE_DPAD_DOWN_RIGHT:
                return true;
        }
        return false;
    }
}
