/*
 * Builds a BleDeviceProfile from its JSON description, or returns null when the object is null or
 * a required field is missing. The profile string chooses which BluetoothLeProfile turns raw
 * button state bits into press and release events for that device.
 */
package com.seldezo.platform.buttons

import com.seldezo.core.bluetooth.BleDeviceProfile
import com.seldezo.core.bluetooth.ButtonMode
import com.seldezo.util.TextUtils2
import org.json.JSONException
import org.json.JSONObject

class BluetoothLeDeviceParser {
    companion object {
        const val TYPE_NAME = "bluetoothle"

        private const val KEY_NAME = "name"
        private const val KEY_AUDIO_DEVICE_NAME = "audioDeviceName"
        private const val KEY_BUTTON_SERVICE = "buttonService"
        private const val KEY_BUTTON_CHARACTERISTIC = "buttonCharacteristic"
        private const val KEY_BUTTON_MODE = "buttonMode"
        private const val KEY_PREFER_SPP = "preferSPP"
        private const val KEY_AUTO_ADD_BUTTON = "automaticallyAddButton"
        private const val KEY_CREATE_BOND = "createBond"
        private const val KEY_PROFILE = "profile"

        private const val PROFILE_VXI = "vxi"
        private const val PROFILE_APTT = "aptt"
        private const val PROFILE_PROTAC = "protac"
        private const val PROFILE_BLUSKYE = "bluskye"
        private const val PROFILE_CROSSCALL = "crosscall"
        private const val PROFILE_HERDA = "herda"

        @JvmStatic
        fun parse(json: JSONObject?): BleDeviceProfile? {
            json ?: return null
            // name, buttonService, buttonCharacteristic and buttonMode are required, and a missing
            // one throws JSONException, so the whole parse returns null. When absent, preferSPP
            // and automaticallyAddButton default to true and createBond defaults to false.
            return try {
                BleDeviceProfile(
                    json.getString(KEY_NAME),
                    TextUtils2.emptyToNull(json.optString(KEY_AUDIO_DEVICE_NAME)),
                    json.getString(KEY_BUTTON_SERVICE),
                    json.getString(KEY_BUTTON_CHARACTERISTIC),
                    ButtonMode.fromInt(json.getInt(KEY_BUTTON_MODE)),
                    json.optBoolean(KEY_PREFER_SPP, true),
                    json.optBoolean(KEY_AUTO_ADD_BUTTON, true),
                    json.optBoolean(KEY_CREATE_BOND, false),
                    when (json.optString(KEY_PROFILE)) {
                        PROFILE_PROTAC -> ButtonStateProfile()
                        PROFILE_BLUSKYE -> ReplayButtonProfile()
                        PROFILE_VXI -> FilteredButtonProfile()
                        PROFILE_APTT -> ExtendedButtonProfile()
                        PROFILE_HERDA -> TwoPttButtonProfile()
                        PROFILE_CROSSCALL -> BasicButtonProfile()
                        else -> NullButtonProfile()
                    }
                )
            } catch (_: JSONException) {
                null
            }
        }
    }
}
