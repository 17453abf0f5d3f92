package com.seldezo.platform

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.seldezo.audio.AudioManager
import com.seldezo.di.IoDispatcher
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * When a device connects to or disconnects from the adapter, the headset audio looks again at the
 * connected devices, on the IO dispatcher.
 */
class BluetoothConnectionStateReceiver @Inject constructor(
    private val audioManagerProvider: Provider<AudioManager>,
    @IoDispatcher ioDispatcher: CoroutineDispatcher
) : BroadcastReceiver() {
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED) return
        when (intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.ERROR)) {
            BluetoothAdapter.STATE_CONNECTED, BluetoothAdapter.STATE_DISCONNECTED ->
                scope.launch { audioManagerProvider.get()?.getBluetoothAudio()?.refresh() }
        }
    }
}
