/*
 * A PTT button for a connected headset that adds a usb flag and an AccessoryState to the shared
 * PttButtonBase behaviour. parse rebuilds the button from JSON, and writeToJson writes the usb key
 * that parse reads back. clone and copyTo carry the flag to copies, and equals counts it, so two
 * buttons that differ only in usb are not equal.
 */
package com.seldezo.platform.buttons

import com.seldezo.pttbuttons.AccessoryState
import com.seldezo.pttbuttons.ButtonSource
import com.seldezo.pttbuttons.ConnectedPttButton
import com.seldezo.pttbuttons.PttButton
import com.seldezo.pttbuttons.PttButtonMode
import org.json.JSONException
import org.json.JSONObject

class ConnectedHeadsetPttButton(
    id: String?,
    name: String?,
    mode: PttButtonMode,
    type: ButtonSource,
    handleInBackground: Boolean,
    usb: Boolean
) : PttButtonBase(id, name, mode, type, handleInBackground), ConnectedPttButton {

    var usb: Boolean = usb

    override val connectionState: AccessoryState = AccessoryState()

    companion object {
        @JvmStatic
        fun parse(json: JSONObject?): ConnectedHeadsetPttButton? {
            if (json == null) {
                return null
            }
            try {
                val typeName = json.optString("type")
                val type = ButtonSource.fromName(typeName) ?: ButtonSource.Headset1
                val button = ConnectedHeadsetPttButton(
                    json.getString("id"),
                    json.getString("name"),
                    PttButtonMode.fromCode(json.getInt("mode")),
                    type,
                    json.getBoolean("handleInBackground"),
                    json.optBoolean("usb")
                )
                button.readButtonContacts(json)
                return button
            } catch (e: JSONException) {
                return null
            }
        }
    }

    override fun isSupported(): Boolean {
        // A keyCode of 0 means no key is assigned, so the button counts as unsupported.
        return keyCode != 0
    }

    override fun isPressed(): Boolean {
        return isDefault()
    }

    override fun isCustom(): Boolean {
        return !isConfigured
    }

    override fun getPriority(): Int {
        // Uses the Headset1 ordinal whatever type the button was built with.
        return ButtonSource.Headset1.ordinal
    }

    fun getConnectionCode(): Int {
        if (connectionState.isConnected()) {
            return 4
        }
        return -1
    }

    override fun writeToJson(json: JSONObject) {
        super.writeToJson(json)
        json.put("usb", usb)
    }

    override fun clone(): PttButton {
        // The constructor values come first, then copyTo fills in the base state and the usb flag.
        val clone = ConnectedHeadsetPttButton(id, name, mode, type, handleInBackground, usb)
        copyTo(clone)
        return clone
    }

    override fun isCompareNameAsId(): Boolean {
        return true
    }

    override fun hasButtonContacts(): Boolean {
        return true
    }

    fun manageConnection(): Boolean {
        return false
    }

    override fun disconnect() {}

    override fun isAina(): Boolean {
        return false
    }

    override fun isBlocked(): Boolean {
        return true
    }

    fun isEnabledByDefault(): Boolean {
        return true
    }

    override fun copyTo(to: PttButton) {
        super.copyTo(to)
        if (to is ConnectedHeadsetPttButton) {
            to.usb = usb
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is ConnectedHeadsetPttButton && super.equals(other) && usb == other.usb
    }
}
