package com.seldezo.core

import android.content.Intent
import com.seldezo.client.core.BasePttButton
import com.seldezo.contacts.Contact
import com.seldezo.core.bluetooth.BluetoothButtonState
import com.seldezo.core.bluetooth.BluetoothEvent
import com.seldezo.core.permissions.PermissionResult

/**
 * The bridge to the client SDK of another app, when one is integrated (set by the app initializer).
 * The service reports its life cycle and events through it; SDK activities fill their results with it.
 */
interface SdkHelper {
    /** Whether an SDK client is connected and takes over media keys. */
    fun isActive(): Boolean

    /** Whether the app may show its own UI for events the SDK client also hears of. */
    fun shouldShowUi(): Boolean

    fun start()

    fun stop()

    fun resume()

    fun pause()

    fun refresh()

    fun release()

    /** Sends the current service state to the SDK client. */
    fun notifyServiceState()

    fun onPermissionResult(result: PermissionResult)

    fun onBluetoothEvent(event: BluetoothEvent, state: BluetoothButtonState, button: BasePttButton)

    /** Puts the contact's details into an intent for the SDK client; the nullable parts may be left out. */
    fun fillContact(intent: Intent, contact: Contact, channelUser: String?, crosslink: String?, subchannel: String?)
}
