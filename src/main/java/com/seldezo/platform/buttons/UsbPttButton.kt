/*
 * A hold-to-talk USB PTT button whose identity is its name, and isCompareNameAsId is true. getId
 * returns name, so clone passes that name to the constructor and the copy keeps it. parse accepts
 * only JSON carrying the usb-ptt flag that writeToJson sets, so a written button can be read back
 * while other button JSON is rejected.
 */
package com.seldezo.platform.buttons

import android.content.pm.PackageManager
import com.seldezo.client.core.BasePttButton
import com.seldezo.core.CoreServices
import com.seldezo.pttbuttons.ButtonSource
import com.seldezo.pttbuttons.PttButton
import com.seldezo.pttbuttons.PttButtonMode
import org.json.JSONException
import org.json.JSONObject

class UsbPttButton constructor(name: String?) :
    BasePttButton("USB", name, PttButtonMode.HOLD_TO_TALK, ButtonSource.Usb, true) {

    companion object {
        @JvmStatic
        fun parse(json: JSONObject?): UsbPttButton? {
            // Returns null for null input, for JSON without a true usb-ptt flag, and when name is
            // missing, because getString throws JSONException.
            if (json == null) return null
            if (!json.optBoolean("usb-ptt")) return null

            try {
                val button = UsbPttButton(json.getString("name"))
                button.readButtonContacts(json)
                return button
            } catch (e: JSONException) {
                return null
            }
        }

        /**
         * Returns its argument unchanged.
         */
        fun toSdkId(sdkId: String): String {
            return sdkId
        }
    }

    override fun isAina(): Boolean {
        return false
    }

    override fun getRole(accessoryButton: Int): Int {
        // Accessory buttons 0, 1 and 2 map to the same role number, and any other index gives -1.
        // Only index 2 is an admin role, which matches isOn.
        return when (accessoryButton) {
            0 -> 0
            1 -> 1
            2 -> 2
            else -> -1
        }
    }

    override fun isAdminRole(accessoryButton: Int): Boolean {
        return accessoryButton == 2
    }

    override fun hasButtonContacts(): Boolean {
        return true
    }

    override fun isCompareNameAsId(): Boolean {
        return true
    }

    override fun isCustom(): Boolean {
        return true
    }

    /** Only a device that can act as USB host can take a USB PTT button. */
    override fun isSupported(): Boolean {
        return CoreServices.accessors.context.packageManager.hasSystemFeature(PackageManager.FEATURE_USB_HOST)
    }

    fun isEnabledByDefault(): Boolean {
        return true
    }

    override fun isBlocked(): Boolean {
        return true
    }

    override fun getId(): String {
        return name
    }

    override fun getEmergencyFlag(): Int {
        return 3
    }

    override fun isOn(index: Int): Boolean {
        return index == 2
    }

    override fun writeToJson(json: JSONObject) {
        super.writeToJson(json)
        json.put("usb-ptt", true)
    }

    override fun clone(): PttButton {
        val clone = UsbPttButton(id)
        copyTo(clone)
        return clone
    }

    override fun equals(other: Any?): Boolean {
        return other is UsbPttButton && super.equals(other)
    }
}
