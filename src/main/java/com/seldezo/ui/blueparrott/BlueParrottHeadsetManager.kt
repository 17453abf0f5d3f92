/*
 * Turns a BlueParrott headset's SDK button events into PTT key events and tracks whether that
 * headset is connected. start builds an SDK listener and subscribes to audio-device changes.
 * Connection callbacks pick an SdkMode from the device name, and updateConnection then decides,
 * mostly from tasks posted on the runner, whether to register the listener and connect or to
 * disconnect. Headset callbacks feed updateConnectionState, which updates the button list, the UI
 * Bluetooth state and connectionSubject. The mutable flags are shared by SDK callbacks, audio
 * callbacks and posted tasks, and stop does nothing unless start has set running.
 */
package com.seldezo.ui.blueparrott

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattService
import android.content.BroadcastReceiver
import android.content.Context
import com.blueparrott.blueparrottsdk.BPHeadset
import com.blueparrott.blueparrottsdk.BPSdk
import com.blueparrott.blueparrottsdk.IBPHeadsetListener
import com.seldezo.audio.AudioManager
import com.seldezo.audio.WirelessHeadsetConnectionEvents
import com.seldezo.core.Logger
import com.seldezo.core.Permissions
import com.seldezo.core.UiManager
import com.seldezo.core.bluetooth.BlueParrottBluetoothLe
import com.seldezo.core.bluetooth.BlueParrottSdkConnection
import com.seldezo.core.bluetooth.BluetoothButtonState
import com.seldezo.core.bluetooth.BluetoothGattUtils
import com.seldezo.di.ForegroundScope
import com.seldezo.platform.buttons.BlueParrottButton
import com.seldezo.platform.input.PttButtonEvent
import com.seldezo.pttbuttons.ButtonAction
import com.seldezo.pttbuttons.ButtonAction2
import com.seldezo.pttbuttons.PttButton
import com.seldezo.pttbuttons.PttButtons
import com.seldezo.pttbuttons.PttKeyProcessor
import com.seldezo.util.Runner
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject
import java.util.regex.Pattern
import javax.inject.Inject
import javax.inject.Provider

class BlueParrottHeadsetManager @Inject constructor(@ApplicationContext private val context: Context, private val pttKeyProcessor: Provider<PttKeyProcessor>, private val buttons: Lazy<PttButtons>, @ForegroundScope private val runner: Runner, private val logger: Logger?, private val permissions: Provider<Permissions>, private val uiManager: Provider<UiManager>, private val audioManager: Provider<AudioManager>) : BlueParrottSdkConnection, WirelessHeadsetConnectionEvents {
    /**
     * Created on first use from the application context; every connect, disconnect and listener
     * call goes through this one instance.
     */
    private val bpHeadset: BPHeadset by lazy(fun() = BPSdk.getBPHeadset(context))

    /**
     * HandledBySdk devices get a button and an SDK connection; CompatibleWithSdk devices only
     * qualify for the characteristic writes in switchToSdkMode.
     */
    enum class SdkMode { CompatibleWithSdk, HandledBySdk }

    /**
     * Set by start and cleared by stop; most callbacks and posted tasks return early while it is
     * false.
     */
    private var running = false
    /**
     * True while listener is registered with bpHeadset, so registering and unregistering are never
     * repeated.
     */
    private var listening = false
    /**
     * Set by the delayed reconnect after an unexpected disconnect; while true, onConnectFailure2
     * schedules no ERROR state.
     */
    private var reconnectDue = false
    /**
     * Lets one failure with status 10 call updateConnection again at once; cleared on start and on
     * a successful connect.
     */
    private var connectFailedOnce = false
    private var buttonsAdded = false
    /**
     * Set by stop so that the disconnect it causes does not schedule a reconnect.
     */
    private var stopping = false
    /**
     * First visible button as of the last updateConnection; currentButton looks it up again by
     * identifier.
     */
    private var pttButton: PttButton? = null
    private var listener: IBPHeadsetListener? = null
    /**
     * Last value passed through updateConnectionState; isConnected also asks bpHeadset directly.
     */
    private var headsetConnected = false
    private var connectedDevice: BluetoothDevice? = null
    /**
     * Mode of connectedDevice, taken from its name; null when there is no device or no rule
     * matches, and updateConnection then disconnects.
     */
    private var buttonMode: SdkMode? = null
    /**
     * Lazy, so the subject starts with the value headsetConnected has at first access, not at
     * construction.
     */
    private val subject by lazy(fun(): BehaviorSubject<Boolean> = BehaviorSubject.createDefault(headsetConnected))

    override fun start(){
        // If building the listener throws, start returns with running still false and the manager
        // stays idle.
        try{
            // Only button presses, taps, connect, disconnect and connect failure are routed; the
            // other SDK events are ignored.
            listener = object : IBPHeadsetListener{
                override fun onButtonDown(bpButtonId: Int): Unit = onHeadsetButtonDown()
                override fun onButtonUp(bpButtonId: Int): Unit = onHeadsetButtonUp()
                override fun onDoubleTap(bpButtonId: Int): Unit = onHeadsetDoubleTap()
                override fun onTap(bpButtonId: Int): Unit = onHeadsetTap()
                override fun onConnect(): Unit = onHeadsetConnected()
                override fun onDisconnect(): Unit = onHeadsetDisconnected()
                override fun onLongPress(bpButtonId: Int) {}
                override fun onProximityChange(proximityState: Int) {}
                override fun onModeUpdate() {}
                override fun onModeUpdateFailure(statusCode: Int) {}
                override fun onConnectProgress(statusCode: Int) {}
                override fun onConnectFailure(statusCode: Int): Unit = onConnectFailure2(statusCode)
                override fun onValuesRead() {}
                override fun onEnterpriseValuesRead() {}
            }
        }
        catch(t: Throwable){
            logger?.logError("(BLUEPARROTT) Failed to start", t)
            return
        }

        logger?.logDebug("(BLUEPARROTT) Starting")
        running = true
        reconnectDue = false
        connectFailedOnce = false
        stopping = false
        // Picks up a headset that was already connected before audio events were subscribed.
        connectCurrentAudioDevice()
        audioManager.get()?.addHeadsetListener(this)
    }

    override fun stop(){
        if(!running) return
        logger?.logDebug("(BLUEPARROTT) Stopping")
        running = false
        connectedDevice = null
        audioManager.get()?.removeHeadsetListener(this)
        // State is cleared first; stopping is then set before updateConnection, which sees running
        // false and disconnects, so a disconnect callback that still finds a connection clears
        // stopping instead of scheduling a reconnect.
        updateConnectionState(false)
        stopping = true
        updateConnection()
        // Cleared last, because unregisterListener inside updateConnection still needs it.
        listener = null
    }

    override val connectionSubject: Subject<Boolean> get() = subject

    /**
     * True if either the last reported state or the SDK says connected, so a false
     * headsetConnected alone does not make it false.
     */
    override val isConnected: Boolean get() = headsetConnected || bpHeadset.connected()

    override fun onAddButtons(): Unit = runner.post{
        if(!running) return@post
        logger?.logDebug("(BLUEPARROTT) Adding buttons")
        // Lets updateConnection go on connecting even while no button is visible yet.
        buttonsAdded = true
        updateConnection()
    }

    override fun onActive(): Unit = runner.post{
        if(!running) return@post
        updateConnection()
    }

    override fun onInactive(): Unit = runner.post{
        if(!running) return@post
        logger?.logDebug("(BLUEPARROTT) Done adding buttons")
        buttonsAdded = false
        // updateConnection is deferred 50 ms instead of running in this task; if by then no button
        // is visible it disconnects.
        runner.postDelayed({ updateConnection() }, 50)
    }

    override fun onBroadcastError(receiver: BroadcastReceiver?){
        if(!running) return
        // Only receivers whose class name contains "blueparrott" are handled; a null receiver or
        // any other class returns here.
        if(receiver?.let{ it::class.toString().contains("blueparrott") } != true) return
        logger?.logDebug("(BLUEPARROTT) SDK caused a broadcast exception, reconnecting")
        if(isConnected){ bpHeadset.disconnect() }
        // After dropping the SDK connection, updateConnection retries 2 s later.
        runner.postDelayed({ updateConnection() }, 2000)
    }

    override fun isHandledBySdk(device: BluetoothDevice): Boolean = getDeviceMode(device) == SdkMode.HandledBySdk

    override fun switchToSdkMode(gatt: BluetoothGatt, service: BluetoothGattService, ble: BlueParrottBluetoothLe){
        if(!running) return
        val device = gatt.device ?: return
        // Only CompatibleWithSdk devices are written to; HandledBySdk devices and unmatched names
        // return here.
        if(getDeviceMode(device) != SdkMode.CompatibleWithSdk) return
        val enabled = SDK_ON_COMMAND
        // The key goes to both characteristics only when the first characteristic was found; the
        // results of the two key writes are not checked.
        if(writeCharacteristic(gatt, service, CONTROL_SERVICE_UUID, ble, enabled)){
            val key = SDK_KEY
            writeCharacteristic(gatt, service, CHARACTERISTIC_UUID_A, ble, key)
            writeCharacteristic(gatt, service, CHARACTERISTIC_UUID_B, ble, key)
            logger?.logDebug("(BLUEPARROTT) Switched ${device.address} (${getDeviceName(device)}) to SDK mode ${enabled[0]}")
        }
        else{
            logger?.logWarning("(BLUEPARROTT) Failed to switch ${device.address} (${getDeviceName(device)}) to SDK mode")
        }
    }

    fun onHeadsetButtonDown(){
        updateConnectionState(true)
        // Every button event marks the headset connected first; presses are forwarded only for
        // HandledBySdk devices.
        if(buttonMode != SdkMode.HandledBySdk) return
        // Uses the button already in the list, else creates one only while buttons are being
        // added; otherwise the event is dropped.
        val button = currentButton ?: (if(buttonsAdded) createButton() else null) ?: return
        pttKeyProcessor.get()?.processAccessoryEvent(PttButtonEvent(button, ButtonAction.PRESSED, ButtonAction2.Ptt1), null)
    }

    fun onHeadsetButtonUp(){
        updateConnectionState(true)
        if(buttonMode != SdkMode.HandledBySdk) return
        // Same lookup as for a press, but the event carries RELEASED.
        val button = currentButton ?: (if(buttonsAdded) createButton() else null) ?: return
        pttKeyProcessor.get()?.processAccessoryEvent(PttButtonEvent(button, ButtonAction.RELEASED, ButtonAction2.Ptt1), null)
    }

    fun onHeadsetTap() = updateConnectionState(true)

    fun onHeadsetDoubleTap() = updateConnectionState(true)

    fun onHeadsetConnected(){
        // Clearing these flags resets retry handling for the next disconnect or failure.
        connectFailedOnce = false
        stopping = false
        reconnectDue = false
        logger?.logDebug("(BLUEPARROTT) Connected, enabling the SDK mode")
        updateConnectionState(true)
        bpHeadset.enableSDKMode()
    }

    fun onHeadsetDisconnected(){
        logger?.logDebug("(BLUEPARROTT) Disconnected")
        reconnectDue = false
        // If neither the flag nor the SDK reports a connection, the event is ignored and stopping
        // keeps its value.
        if(!isConnected) return
        updateConnectionState(false)
        if(stopping){
            stopping = false
            return
        }
        // An unexpected drop reconnects after 2 s; reconnectDue then stops failures during that
        // attempt from scheduling the ERROR state.
        runner.postDelayed({
            reconnectDue = true
            updateConnection()
        }, 2000)
    }

    fun onConnectFailure2(statusCode: Int){
        if(!running) return
        logger?.logWarning("(BLUEPARROTT) Failed to connect ($statusCode)")
        // The first failure with status 10 retries at once; later failures fall through to the
        // delayed check.
        if(statusCode == 10 && !connectFailedOnce){
            connectFailedOnce = true
            updateConnection()
            return
        }
        if(reconnectDue) return
        // After 500 ms the ERROR state is shown only if still unconnected, a device is tracked and
        // a button was recorded; a null id becomes an empty string.
        runner.postDelayed({
            if(isConnected) return@postDelayed
            if(connectedDevice == null) return@postDelayed
            val button = pttButton ?: return@postDelayed
            uiManager.get()?.setBluetoothState(button.getId() ?: "", BluetoothButtonState.ERROR)
        }, 500)
    }

    override fun onConnectionChanged(device: BluetoothDevice, connected: Boolean){
        // A newly connected device is adopted; a disconnect clears state only when a device was
        // tracked, whichever device is passed in.
        if(connected){
            if(device != connectedDevice){
                connectDevice(device)
            }
        }
        else{
            if(connectedDevice != null){
                resetDevice()
            }
        }
    }

    /**
     * Uses displayName, so the button takes the connected device's name when it can be read.
     */
    override fun createButton(): PttButton = BlueParrottButton(BlueParrottButton.nameForSdkId(BUTTON_ID), displayName, true)

    private fun updateConnectionState(value: Boolean){
        // Repeated values return here, so the buttons, the UI and connectionSubject only see
        // changes.
        if(headsetConnected == value) return
        headsetConnected = value
        val button = currentButton
        if(button != null){
            val defaultName = displayName
            if(value){
                // On connect, a button whose id differs from the device name is replaced by a new
                // one; otherwise, and on every disconnect, the buttons are reset.
                if((button.getId() ?: "") != defaultName){
                    buttons.get().updateButton(createButton())
                }
                else{
                    buttons.get().reset()
                }
            }
            else{
                buttons.get().reset()
            }
            // Keyed by the id of the button found before the update above.
            uiManager.get()?.setBluetoothState(button.getId() ?: "", if(value) BluetoothButtonState.CONNECTED else BluetoothButtonState.DISCONNECTED)
        }
        // Emitted even when no button is present.
        connectionSubject.onNext(value)
    }

    /**
     * Falls back to DEFAULT_DEVICE_NAME when there is no device or its name can't be read.
     */
    private val displayName: String get() = getDeviceName(connectedDevice) ?: DEFAULT_DEVICE_NAME

    private val currentButton: PttButton? get(){
        val button = pttButton ?: return null
        return buttons.get().findById(button.getIdentifier())
    }

    /**
     * Reading the name can throw; any throwable gives null.
     */
    private fun getDeviceName(device: BluetoothDevice?): String? = if(device == null) null else try{
        device.name
    }
    catch(ignored: Throwable){
        null
    }

    private fun resetDevice(){
        buttonMode = null
        connectedDevice = null
        // The listener stays registered while the headset still reports a connection.
        if(isConnected) return
        unregisterListener()
    }

    private fun registerListener(){
        // Needs a built listener and both Bluetooth and location permission; a null Permissions
        // counts as denied.
        if(listening || listener == null || permissions.get()?.hasBluetoothPermission() != true || permissions.get()?.hasLocationPermission() != true) return
        listening = true
        bpHeadset.addListener(listener)
    }

    private fun unregisterListener(){
        if(!listening) return
        listening = false
        bpHeadset.removeListener(listener)
    }

    private fun writeCharacteristic(gatt: BluetoothGatt, service: BluetoothGattService, characteristic: String, ble: BlueParrottBluetoothLe, value: ByteArray): Boolean{
        // Returns false only when the service lacks the characteristic; true means the write was
        // issued.
        val characteristicEntity = BluetoothGattUtils.findCharacteristic(service, characteristic) ?: return false
        ble.writeCharacteristic(gatt, characteristicEntity, value)
        return true
    }

    fun getModeForName(deviceName: String?): SdkMode?{
        // Checks run in order: exclusion, model pattern, handled keywords, compatible keywords.
        // For example "b450-xt pro" matches the pattern and gives HandledBySdk, while a name
        // matching nothing gives null.
        val deviceNameLowerCase = deviceName?.lowercase() ?: return null
        // An excluded entry that contains the whole name rules the device out
        if(EXCLUDED_DEVICES.firstOrNull{ it.contains(deviceNameLowerCase) } != null) return null
        if(MODEL_PATTERN.matcher(deviceNameLowerCase).find()) return SdkMode.HandledBySdk
        HANDLED_KEYWORDS.firstOrNull{ deviceNameLowerCase.contains(it) }?.let{ return SdkMode.HandledBySdk }
        COMPATIBLE_KEYWORDS.firstOrNull{ deviceNameLowerCase.contains(it) }?.let{ return SdkMode.CompatibleWithSdk }
        return null
    }

    private fun getDeviceMode(device: BluetoothDevice?): SdkMode? = getModeForName(getDeviceName(device)?.lowercase())

    private fun connectDevice(device: BluetoothDevice){
        // The mode is fixed when the device connects; updateConnection runs 1 s later on the
        // runner.
        buttonMode = getDeviceMode(device)
        connectedDevice = device
        runner.postDelayed({ updateConnection() }, 1000)
    }

    private fun connectCurrentAudioDevice(){
        audioManager.get()?.getBluetoothAudio()?.getConnectedDevice()?.let{ device: BluetoothDevice ->
            connectDevice(device)
        }
    }

    private fun updateConnection(){
        // Read again on every call so that pttButton follows the first visible button.
        pttButton = buttons.get()?.getVisibleButtons()?.firstOrNull()
        // Tears down when stopped, when the device isn't HandledBySdk, or when no buttons are
        // being added and none is visible; && binds tighter than ||.
        if(!running || buttonMode != SdkMode.HandledBySdk || !buttonsAdded && pttButton == null){
            updateConnectionState(false)
            unregisterListener()
            if(bpHeadset.connected()){ bpHeadset.disconnect() }
            return
        }
        if(isConnected){ reconnectDue = false }
        // The listener is registered before connect is called, and an existing SDK connection is
        // left as it is.
        registerListener()
        if(bpHeadset.connected()) return
        logger?.logDebug("(BLUEPARROTT) Connecting")
        bpHeadset.connect()
    }

    companion object {
        private const val LOG_PREFIX = "(BLUEPARROTT)"
        private const val DEFAULT_DEVICE_NAME = "BlueParrott"
        private const val BUTTON_ID = 1

        private val SDK_ON_COMMAND = byteArrayOf(0x02)
        private const val CONTROL_SERVICE_UUID = "8D2EDDE0-D55A-11E5-A6C4-0002A5D5C51B"
        private const val CHARACTERISTIC_UUID_A = "C3356EE0-D55A-11E5-8C19-0002A5D5C51B"
        private const val CHARACTERISTIC_UUID_B = "D24B6EC0-D55A-11E5-8476-0002A5D5C51B"
        private val SDK_KEY = "sdk".toByteArray()

        /**
         * A letter, three digits, an optional hyphen and "xt", found anywhere in the name, such as
         * "c300xt".
         */
        private val MODEL_PATTERN = Pattern.compile("[a-z][0-9]{3}-?xt")
        /**
         * Plain substring matches against the lowercased name; the trailing space means "jabra"
         * alone, at the end of a name, does not match.
         */
        private val HANDLED_KEYWORDS = listOf("vxi", "parrott", "jabra ", "granite")
        private val COMPATIBLE_KEYWORDS: List<String> = emptyList()
        private val EXCLUDED_DEVICES = listOf("jabra elite 3")
    }
}
