/*
 * Represents a PTT button driven by a media key on the phone's Bluetooth audio route, in the
 * hold-to-talk or toggle mode given at construction. Its connection state comes from a
 * BluetoothAudioConnectionMonitor that is created on first read and kept in connectionMonitor. Two
 * media buttons match when the base matcher agrees or when their key codes normalise to the same
 * media key. fromJson rebuilds a button with its mode and button contacts.
 */
package com.seldezo.platform.buttons

import android.view.KeyEvent
import com.seldezo.core.CoreServices
import com.seldezo.pttbuttons.BluetoothAudioConnectionMonitor
import com.seldezo.pttbuttons.ConnectedPttButton
import com.seldezo.pttbuttons.MediaKeys
import com.seldezo.pttbuttons.PttButton
import com.seldezo.pttbuttons.PttButtonMode
import com.seldezo.pttbuttons.PttConnectionMonitor
import com.seldezo.pttbuttons.ButtonSource
import org.json.JSONException
import org.json.JSONObject

class MediaPttButton(
    id: String?,
    name: String?,
    mode: PttButtonMode,
    handleInBackground: Boolean
) : PttButtonBase(
    id,
    name,
    mode,
    ButtonSource.Media,
    handleInBackground
), ConnectedPttButton {
    /**
     * Counts as custom only while the base class reports it as not configured.
     */
    override fun isCustom(): Boolean = !(super.isConfigured())

    override fun isPressed(): Boolean = super.isDefault()

    /**
     * The first read creates the monitor and stores it, and later reads return that same instance.
     */
    override val connectionState: PttConnectionMonitor
        get() = connectionMonitor ?: (
                BluetoothAudioConnectionMonitor(
                    CoreServices.accessors.audioManager.bluetoothAudio
                ).also {
                    connectionMonitor = it
                }
                )

    private var connectionMonitor: PttConnectionMonitor? = null

    val isAssignable: Boolean
        get() = true

    val isMediaButton: Boolean
        get() = true

    val isExclusive: Boolean
        get() = false

    val supportsHoldToTalk: Boolean
        get() = true

    val supportsToggle: Boolean
        get() = true

    /**
     * A button whose key code is unknown is reported as unsupported.
     */
    override fun isSupported(): Boolean {
        return (keyCode != KeyEvent.KEYCODE_UNKNOWN)
    }

    /** The name holds the key code, so it identifies the button. */
    override fun isCompareNameAsId(): Boolean = true

    override fun hasButtonContacts(): Boolean = true

    /** Media keys arrive through the phone's audio route; there is no link of its own to drop. */
    override fun disconnect() {}

    /**
     * Only another MediaPttButton can be equal, and then the base comparison decides.
     */
    override fun equals(other: Any?): Boolean {
        return (other is MediaPttButton) && super.equals(other)
    }

    override fun clone(): PttButton {
        // Keeps the current mode through mode. copyTo copies the rest.
        return MediaPttButton(id, name, mode, handleInBackground).also {
            copyTo(it)
        }
    }

    /**
     * Falls back to normalised key codes, so two different codes that MediaKeys treats as the same
     * media key still match. The other side must also be a MediaPttButton for this second test to
     * apply.
     */
    override fun matches(other: PttButton?): Boolean {
        return super.matches(other) || ((other is MediaPttButton) && (MediaKeys.normalizeMediaKey(keyCode) == MediaKeys.normalizeMediaKey(other.keyCode)))
    }

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject?): MediaPttButton? {
            json ?: return null
            // A missing field, or a mode or flag of the wrong type, throws JSONException and gives
            // null. An exception while reading contacts also gives null.
            return try {
                MediaPttButton(
                    json.getString("id"),
                    json.getString("name"),
                    PttButtonMode.fromCode(json.getInt("mode")),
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
