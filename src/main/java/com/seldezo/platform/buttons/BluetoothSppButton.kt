/*
 * Models a push-to-talk button reached over Bluetooth SPP. A factory picks a subclass from the
 * device name, and a JSON reader rebuilds a button together with its contacts. Connection state
 * and disconnect both go through the shared SPP client from CoreServices, keyed by
 * getIdentifier(). Validity follows the live connection rather than any stored flag.
 */
package com.seldezo.platform.buttons

import com.seldezo.client.core.BasePttButton
import com.seldezo.core.CoreServices
import com.seldezo.pttbuttons.BluetoothSppConnectionMonitor
import com.seldezo.pttbuttons.ButtonSource
import com.seldezo.pttbuttons.ConnectedPttButton
import com.seldezo.pttbuttons.PttButton
import com.seldezo.pttbuttons.PttButtonMode
import org.json.JSONException
import org.json.JSONObject

open class BluetoothSppButton(
    id: String?,
    name: String?,
    mode: PttButtonMode,
    connectTime: Long,
    disconnectTime: Long,
    handleInBackground: Boolean
) : BasePttButton(id, name, mode, ButtonSource.BluetoothSpp, connectTime, disconnectTime, handleInBackground), ConnectedPttButton {

    private val available = true

    companion object {

        @JvmStatic
        fun create(id: String, name: String, mode: PttButtonMode, connectTime: Long, disconnectTime: Long, handleInBackground: Boolean): BluetoothSppButton =
            when {

                // The name checks run in this order, so a name that passes both tests yields a
                // TextEventButton. Any other name falls through to the plain SPP button.
                BluetoothLeButton.isApttName(name) -> TextEventButton(id, name, mode, connectTime, disconnectTime, handleInBackground)

                ButtonCodesExtra.isCodaWheelName(name) -> ButtonCodesExtra(id, name, mode, connectTime, disconnectTime, handleInBackground)

                else -> BluetoothSppButton(id, name, mode, connectTime, disconnectTime, handleInBackground)
            }

        @JvmStatic
        fun fromJson(json: JSONObject?): BluetoothSppButton? =
            if (json == null) {

                null

            } else {

                try {

                    // A missing mode falls back to the hold-to-talk code, which is then mapped
                    // through PttButtonMode.fromCode.
                    val mode = PttButtonMode.fromCode(json.optInt("mode", PttButtonMode.HOLD_TO_TALK.code))

                    // id, name and handleInBackground are required: a missing one throws
                    // JSONException and fromJson returns null. Missing connect or disconnect times
                    // read as 0.
                    val button =
                        create(
                            json.getString("id"),
                            json.getString("name"),
                            mode,
                            json.optLong("lastConnectTime"),
                            json.optLong("lastDisconnectTime"),
                            json.getBoolean("handleInBackground")
                        )

                    // Contacts are read after construction because create takes no JSON.
                    button.readButtonContacts(json)
                    button

                } catch (ignore: JSONException) {

                    null
                }
            }
    }

    /**
     * Each read builds a new monitor over the current client, so isValid reflects the connection
     * at call time.
     */
    override val connectionState: BluetoothSppConnectionMonitor
        get() = BluetoothSppConnectionMonitor(getIdentifier(), CoreServices.accessors.getBluetoothSppClient())

    override fun disconnect() {
        CoreServices.accessors.getBluetoothSppClient().disconnect(getIdentifier())
    }

    override fun isAina() = false

    override fun equals(other: Any?) = other is BluetoothSppButton && super.equals(other)

    override fun hasButtonContacts() = true

    /**
     * The id returned here is the name, not the stored id.
     */
    override fun getId() = name

    override fun isCustom() = available

    override fun isValid() = connectionState.isConnected()

    override fun isCompareNameAsId() = false

    /**
     * The base button reports status 0 for any data string, null included; subclasses may override
     * this.
     */
    open fun parseStatus(dataString: String?): Int = 0

    public override fun clone(): PttButton =
        BluetoothSppButton(id, name, mode, lastConnectTime, lastDisconnectTime, handleInBackground).also { copyTo(it) }

    override fun isSupported() = true
}
