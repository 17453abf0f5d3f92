/*
 * Defines a Bluetooth LE push-to-talk button variant that saves itself to JSON with an isAINA
 * marker and can be rebuilt from that JSON. writeToJson adds the marker after the base fields, and
 * parse accepts only objects that carry it. Saved records of other button types therefore give
 * null here. Key and role handling is fixed: key value 2 means on, and sub keys 0 to 2 map to the
 * role of the same number.
 */
package com.seldezo.platform.buttons

import com.seldezo.client.core.BasePttButton
import com.seldezo.pttbuttons.PttButtonMode
import org.json.JSONException
import org.json.JSONObject

class AinaButton(
    id: String?,
    name: String?,
    mode: PttButtonMode,
    lastConnectTime: Long,
    lastDisconnectTime: Long,
    handleInBackground: Boolean
) : BluetoothLeButton(id, name, mode, lastConnectTime, lastDisconnectTime, handleInBackground) {

    override fun clone(): BasePttButton {
        val clone = AinaButton(
            id,
            name,
            mode,
            lastConnectTime,
            lastDisconnectTime,
            handleInBackground
        )

        // copyTo runs after construction, so whatever it copies adds to or replaces the values
        // passed to the constructor.
        copyTo(clone)

        return clone
    }

    /**
     * The other object must also be an AinaButton, so a base button with equal fields is not equal
     * to this one.
     */
    override fun equals(other: Any?): Boolean =
        other is AinaButton && super.equals(other)

    override fun isBlocked(): Boolean = true

    override fun writeToJson(json: JSONObject) {
        super.writeToJson(json)
        json.put("isAINA", true)
    }

    override fun getEmergencyFlag(): Int = 3

    override fun isOn(lastKey: Int): Boolean =
        lastKey == 0x2

    /**
     * Sub keys 0 to 2 map to the same number and any other sub key gives -1. For example,
     * getRole(2) is 2, which isAdminRole accepts.
     */
    override fun getRole(subKey: Int): Int = when (subKey) {
        0 -> 0
        1 -> 1
        2 -> 2
        else -> -1
    }

    override fun isAdminRole(role: Int): Boolean =
        role == 2

    override fun isModeratorRole(role: Int): Boolean =
        role == 4

    override fun isTrustRole(role: Int): Boolean =
        role == 5

    companion object {
        @JvmStatic
        fun parse(json: JSONObject?): AinaButton? {
            // optBoolean gives false when isAINA is absent, so records without the marker fall
            // through to null.
            if (json != null && json.optBoolean("isAINA")) {
                return try {
                    val id = json.getString("id")
                    val name = json.getString("name")
                    val mode = PttButtonMode.fromCode(json.getInt("mode"))
                    // Missing times become 0 through optLong. Id, name, mode and
                    // handleInBackground are required, and if one is missing a JSONException is
                    // thrown.
                    val lastConnectTime = json.optLong("lastConnectTime")
                    val lastDisconnectTime = json.optLong("lastDisconnectTime")
                    val handleInBackground = json.getBoolean("handleInBackground")

                    val button = AinaButton(id, name, mode, lastConnectTime, lastDisconnectTime, handleInBackground)

                    // Restore the rest of the saved state
                    button.readButtonContacts(json)

                    return button
                } catch (_: JSONException) {
                    null
                }
            }

            return null
        }
    }
}
