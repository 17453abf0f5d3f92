/*
 * Defines a hold-to-talk PTT button backed by a Bluetooth LE headset. Its connection state and its
 * disconnect both go through the shared monitor from CoreServices. The button reports itself as
 * custom, assignable and non-exclusive, with no toggle support. It compares by name and carries
 * button contacts, and fromJson rebuilds it, contacts included.
 */
package com.seldezo.platform.buttons

import android.content.pm.PackageManager
import com.seldezo.client.core.BasePttButton
import com.seldezo.core.CoreServices
import com.seldezo.core.bluetooth.BlueParrottConnectionMonitor
import com.seldezo.pttbuttons.ButtonSource
import com.seldezo.pttbuttons.ConnectedPttButton
import com.seldezo.pttbuttons.PttButton
import com.seldezo.pttbuttons.PttButtonMode
import com.seldezo.pttbuttons.PttConnectionMonitor
import org.json.JSONException
import org.json.JSONObject

class BlueParrottButton(
    id: String?,
    name: String?,
    handleInBackground: Boolean
) : BasePttButton(
    id,
    name,
    PttButtonMode.HOLD_TO_TALK,
    ButtonSource.BlueParrott,
    handleInBackground
), ConnectedPttButton {
    override fun isCustom(): Boolean = true

    /** The headsets talk Bluetooth LE, so a device without it cannot use them. */
    override fun isSupported(): Boolean =
        CoreServices.accessors.context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)

    /** The name (see nameForSdkId) identifies the headset. */
    override fun isCompareNameAsId(): Boolean = true

    override fun hasButtonContacts(): Boolean = true

    /**
     * Fetched from CoreServices on every read instead of being cached, unlike the monitor in
     * MediaPttButton.
     */
    override val connectionState: BlueParrottConnectionMonitor
        get() = CoreServices.accessors.blueParrottMonitor()

    val isDeviceConnected: Boolean
        get() = connectionState.hasConnectedDevice

    val isAssignable: Boolean
        get() = true

    val isExclusive: Boolean
        get() = false

    val supportsHoldToTalk: Boolean
        get() = true

    val supportsToggle: Boolean
        get() = false

    /**
     * A null name is shown as an empty string.
     */
    override fun getDisplayName(): String {
        return name ?: ""
    }

    /**
     * Requires the same class as well as the base equality, so a button from another source with
     * equal fields never counts as equal.
     */
    override fun equals(other: Any?): Boolean {
        return (other is BlueParrottButton) && super.equals(other)
    }

    /**
     * Passes the constructor fields to the new instance and lets copyTo carry over the remaining
     * state.
     */
    override fun clone(): PttButton {
        return BlueParrottButton(id, name, handleInBackground).also {
            copyTo(it)
        }
    }

    override fun disconnect() {
        CoreServices.accessors.blueParrottMonitor().disconnect()
    }

    companion object {
        private const val NAME_PREFIX = "BlueParrott"

        /**
         * Example: sdk id 3 gives NAME_PREFIX followed by 3. Since names are compared as ids, this
         * string is what identifies the headset.
         */
        fun nameForSdkId(sdkId: Int): String {
            return "$NAME_PREFIX$sdkId"
        }

        @JvmStatic
        fun fromJson(json: JSONObject?): BlueParrottButton? {
            // A null object gives null. A missing or mistyped id, name or handleInBackground makes
            // a getter throw JSONException. Any JSONException, including one raised while reading
            // contacts, also gives null instead of a partial button.
            json ?: return null
            return try {
                BlueParrottButton(
                    json.getString("id"),
                    json.getString("name"),
                    json.getBoolean("handleInBackground")
                ).also {
                    it.readButtonContacts(json)
                }
            } catch (_: JSONException) {
                null
            }
        }
    }
}
