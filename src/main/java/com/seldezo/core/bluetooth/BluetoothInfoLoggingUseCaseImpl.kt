package com.seldezo.core.bluetooth

import com.seldezo.audio.AudioManager
import com.seldezo.core.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Logs, in the background, whether Bluetooth LE buttons can be used and which paired Bluetooth
 * audio devices there are, with the headset in use.
 */
class BluetoothInfoLoggingUseCaseImpl @Inject constructor(
    private val logger: Logger,
    private val bleClient: BluetoothLeClientInterface,
    private val audioManager: AudioManager,
    private val scope: CoroutineScope
) : BluetoothInfoLoggingUseCase {

    override fun invoke() {
        scope.launch {
            logger.logInfo("(BLUETOOTH) LE supported: ${bleClient.isBluetoothLeSupported()}, enabled: ${bleClient.isEnabled()}")
            val audio = audioManager.getBluetoothAudio()
            logger.logInfo("(BLUETOOTH) Headset: ${audio?.getDeviceName() ?: "none"}, connected: ${audio?.isHeadsetConnected() == true}")
            for (device in audioManager.getBluetoothDevices(false)) {
                logger.logInfo("(BLUETOOTH) Paired audio device: ${device.name} (${device.address})")
            }
        }
    }
}
