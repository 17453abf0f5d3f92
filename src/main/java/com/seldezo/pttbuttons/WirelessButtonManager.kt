package com.seldezo.pttbuttons

import android.bluetooth.BluetoothDevice
import com.seldezo.audio.AudioManager
import com.seldezo.audio.WirelessHeadsetConnectionEvents
import com.seldezo.config.Config
import com.seldezo.core.Logger
import com.seldezo.core.SignInManager
import com.seldezo.core.bluetooth.BlueParrottSdkConnection
import com.seldezo.core.bluetooth.describe
import com.seldezo.core.bluetooth.displayName
import javax.inject.Provider

/** A class to help manage buttons that connect to Android via Bluetooth or similar wireless media keys */
class WirelessButtonManager(
    private val logger: Logger,
    private val config: Config,
    private val pttButtonsProvider: Provider<PttButtons>,
    private val signInManagerProvider: Provider<SignInManager>,
    private val audioManagerProvider: Provider<AudioManager>,
    private val blueParrottSdkConnectionProvider: Provider<BlueParrottSdkConnection>
) : WirelessHeadsetConnectionEvents {

    /**
     * Guarded by synchronizing on the list itself. Every read or write goes through
     * synchronized(autoAddedButtons).
     */
    private val autoAddedButtons = ArrayList<PttButton>()

    /** Remove the auto-added buttons and clear the list */
    fun clear() {
        removeAutoAddedButtons()
    }

    /** Remove buttons that were automatically added */
    private fun removeAutoAddedButtons() {
        synchronized(autoAddedButtons) {
            autoAddedButtons.forEach {
                logger.info("$LOG_PREFIX Auto-removing button ${it.getAddress()}")
                // Each tracked button is passed to setBlacklisted with false before the list is
                // emptied, so nothing stays tracked after this.
                pttButtonsProvider.get().setBlacklisted(it, false)
            }
            autoAddedButtons.clear()
        }
    }

    /** Remove buttons that don't match any of the tracked auto-added buttons */
    private fun removeUnmatchedButtons() {
        // This does nothing unless signed in and buttons are not already available. Without a
        // device address, only the config flag can allow it.
        if (isEligibleForAutoAdd()) {
            val buttons = pttButtonsProvider.get()
            // Copy under the lock, then match outside it. onButtonAdded can then add to the list
            // while this loop runs.
            val trackedButtons = synchronized(autoAddedButtons) {
                ArrayList(autoAddedButtons)
            }

            // A null collection is skipped. A button held in more than one collection can be
            // passed to setBlacklisted more than once.
            buttons.getVisibleButtons().forEach {
                if (!trackedButtons.any { x -> x.matches(it) }) {
                    logger.info("$LOG_PREFIX Auto-removing button ${it.getAddress()}")
                    buttons.setBlacklisted(it, false)
                }
            }

            buttons.bluetoothButtons?.forEach {
                if (!trackedButtons.any { x -> x.matches(it) }) {
                    logger.info("$LOG_PREFIX Auto-removing button ${it.getAddress()}")
                    buttons.setBlacklisted(it, false)
                }
            }

            buttons.buttons?.forEach {
                if (!trackedButtons.any { x -> x.matches(it) }) {
                    logger.info("$LOG_PREFIX Auto-removing button ${it.getAddress()}")
                    buttons.setBlacklisted(it, false)
                }
            }
        }
    }

    /** Callback for [WirelessHeadsetConnectionEvents] when a wireless headset connects or disconnects */
    override fun onConnectionChanged(device: BluetoothDevice, connected: Boolean) {
        if (connected) {
            handleAccessoryConnected(device)
        } else {
            // Any disconnect drops every auto-added button, not only the ones for this device.
            removeAutoAddedButtons()
        }
    }

    /** Re-check the connected device and remove unmatched buttons */
    fun refresh() {
        // Re-register the connected device before pruning so that its button is tracked and is not
        // removed by removeUnmatchedButtons.
        audioManagerProvider.get()?.bluetoothAudio?.getConnectedDevice()?.also { connectedDevice ->
            handleAccessoryConnected(connectedDevice)
        }
        removeUnmatchedButtons()
    }

    /** Track a button that was automatically added, for cleanup */
    private fun onButtonAdded(button: PttButton?) {
        if (button == null) return
        synchronized(autoAddedButtons) {
            autoAddedButtons.add(button)
        }
    }

    /** Handle a wireless accessory connection */
    private fun handleAccessoryConnected(device: BluetoothDevice) {
        // Check if we're allowed to auto-add buttons
        if (isEligibleForAutoAdd(device.address)) {
            logger.info("$LOG_PREFIX Detected a wireless accessory ${device.describe()}")

            val name = device.displayName()
            val address = device.address
            if (address != null) {
                val buttons = pttButtonsProvider.get()
                val blueParrottSdkConnection = blueParrottSdkConnectionProvider.get()

                // Check if this is a BlueParrott device
                if (blueParrottSdkConnection.isBlueParrottDevice(device)) {
                    // A null list, or one holding only null entries, counts as having no buttons.
                    if (buttons.getVisibleButtons().any { it != null } != true) {
                        val button = blueParrottSdkConnection.button
                        // The button is updated and tracked only when hasButton reports it with
                        // false.
                        if (buttons.hasButton(button, false)) {
                            buttons.updateButton(button)
                            onButtonAdded(button)
                        }
                    } else {
                        // Don't create a duplicate button if one already exists
                        val existingButton = buttons.getVisibleButtons().firstOrNull()
                        // firstOrNull can return a null entry even when a non-null one exists. In
                        // that case nothing is tracked.
                        if (existingButton != null) {
                            logger.info("$LOG_PREFIX Not auto-adding ${device.describe()} (BlueParrott button already exists)")
                            onButtonAdded(existingButton)
                            return
                        }
                    }
                    // BlueParrott devices never fall through to the SPP or BLE creation below.
                    return
                }

                // Check if an SPP button matching the device address exists
                val existingSppButton = buttons.getByAddress(address)
                if (existingSppButton != null) {
                    logger.info("$LOG_PREFIX Not auto-adding ${device.describe()} (SPP button already exists)")
                    onButtonAdded(existingSppButton)
                    return
                }

                // Check if a button matching the name exists
                if (PttButton.isApttName(name)) {
                    // The name lookup runs only for names that isApttName accepts.
                    val existingCompanionButton = buttons.findByName(name.orEmpty())
                    if (existingCompanionButton != null) {
                        logger.info("$LOG_PREFIX Not auto-adding ${device.describe()} (BLE button already exists)")
                        onButtonAdded(existingCompanionButton)
                        return
                    }
                }

                // Check if any BLE button matching the address exists
                val existingBleButton = buttons.findByAddress(address)
                if (existingBleButton != null) {
                    logger.info("$LOG_PREFIX Not auto-adding ${device.describe()} (BLE button already exists)")
                    onButtonAdded(existingBleButton)
                    return
                }

                // Create a new SPP button
                logger.info("$LOG_PREFIX Auto-adding button ${device.describe()}")
                // Both an SPP and a BLE button are requested for the same address. Each one is
                // tracked through the onButtonAdded callback.
                buttons.addButtonAndNotify(address, name, false, this::onButtonAdded)

                // Create a new BLE button
                buttons.addButton(address, name, false, this::onButtonAdded)
            }
        }
    }

    /**
     * Check if we're eligible to automatically add buttons
     * @param address Optional device address to match against the audio manager device name
     * @return True if buttons can be automatically added
     */
    private fun isEligibleForAutoAdd(address: String? = null): Boolean {
        // The address is compared with the audio manager's deviceName. If it matches, the device
        // may auto-add even when the config flag is off.
        val isConnectedDevice = address != null && address == audioManagerProvider.get()?.deviceName
        val autoAdd = signInManagerProvider.get().isSignedIn() && (isConnectedDevice || config.autoAddWirelessButtons().value)
        return if (autoAdd) {
            val isButtonAvailable = pttButtonsProvider.get().isAvailable()
            // Auto-add is refused whenever buttons already report available.
            !isButtonAvailable
        } else {
            false
        }
    }

    companion object {
        /** Prefix to use when logging to distinguish components */
        private const val LOG_PREFIX = "(BUTTONS)"
    }
}
