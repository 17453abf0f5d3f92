package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothGattService
import com.seldezo.util.Compare
import java.util.Locale
import java.util.UUID

/**
 * A Bluetooth LE button accessory as described in the device list: its name, the GATT service
 * and characteristic that carry the button state, the button mode and how its states map to
 * events (eventMapper). lastState is the last button state the device reported.
 */
class BleDeviceProfile(
    val name: String,
    val audioDeviceName: String?,
    val buttonService: String,
    val buttonCharacteristic: String,
    val mode: ButtonMode,
    private val preferSpp: Boolean,
    val autoAddButton: Boolean,
    val createBond: Boolean,
    val eventMapper: BluetoothLeProfile
) {
    private var stateReceived = false

    var lastState: Int = 0
        set(value) {
            field = value
            stateReceived = true
        }

    val serviceUuid: UUID? = parseUuid(buttonService)
    val characteristicUuid: UUID? = parseUuid(buttonCharacteristic)

    /** The accessory also speaks SPP, where that is used instead of LE when preferred. */
    fun supportsSpp(): Boolean = preferSpp

    fun isDisabled(): Boolean = mode == ButtonMode.Disabled

    /** A device of this profile has reported a button state since the app started. */
    fun isConnected(): Boolean = stateReceived

    /** Connected and its buttons in use. */
    fun isReady(): Boolean = stateReceived && !isDisabled()

    fun matchesServices(services: List<BluetoothGattService>?): Boolean =
        serviceUuid != null && services?.any { it.uuid == serviceUuid } == true

    fun matchesCharacteristic(uuid: UUID?): Boolean = uuid != null && uuid == characteristicUuid

    /** Orders profiles by name, case-insensitive; a key may be a profile or a device name. */
    object NameComparator : Compare {
        override fun compare(lhs: Any?, rhs: Any?): Int =
            nameOf(lhs).compareTo(nameOf(rhs), ignoreCase = true)
    }

    /** 0 when the device name (key) starts with the profile's name. */
    object PrefixComparator : Compare {
        override fun compare(lhs: Any?, rhs: Any?): Int {
            val profile = nameOf(lhs).lowercase(Locale.ROOT)
            val device = nameOf(rhs).lowercase(Locale.ROOT)
            return if (profile.isNotEmpty() && device.startsWith(profile)) 0 else profile.compareTo(device).let { if (it == 0) 1 else it }
        }
    }

    /** 0 when the device name (key) contains the profile's name. */
    object PartialComparator : Compare {
        override fun compare(lhs: Any?, rhs: Any?): Int {
            val profile = nameOf(lhs).lowercase(Locale.ROOT)
            val device = nameOf(rhs).lowercase(Locale.ROOT)
            return if (profile.isNotEmpty() && device.contains(profile)) 0 else profile.compareTo(device).let { if (it == 0) 1 else it }
        }
    }

    companion object {
        private fun nameOf(item: Any?): String = when (item) {
            is BleDeviceProfile -> item.name
            null -> ""
            else -> item.toString()
        }

        private fun parseUuid(text: String): UUID? = try {
            UUID.fromString(text)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
