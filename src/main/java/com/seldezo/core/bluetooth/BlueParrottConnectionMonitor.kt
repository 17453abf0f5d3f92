package com.seldezo.core.bluetooth

import com.seldezo.pttbuttons.PttConnectionMonitor
import io.reactivex.rxjava3.core.Observable

/**
 * The BlueParrott SDK connection seen as the connection monitor of its PTT button.
 */
class BlueParrottConnectionMonitor(private val connection: BlueParrottSdkConnection) : PttConnectionMonitor {
    override fun isConnected(): Boolean = connection.isConnected

    override val connectionChanges: Observable<Boolean>
        get() = connection.connectionSubject

    /** Whether the SDK holds a connected headset. */
    val hasConnectedDevice: Boolean
        get() = connection.isConnected

    fun disconnect() = connection.disconnect()
}
