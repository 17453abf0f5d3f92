package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice
import com.seldezo.core.Logger
import javax.inject.Inject

/**
 * Android offers no public call to remove a pairing; the device's own removeBond is called, and
 * a device where that is not possible stays paired.
 */
class UnpairBluetoothUseCaseImpl @Inject constructor(
    private val logger: Logger
) : UnpairBluetoothUseCase {
    override fun invoke(device: BluetoothDevice): Boolean = try {
        device.javaClass.getMethod("removeBond").invoke(device) as? Boolean == true
    } catch (e: ReflectiveOperationException) {
        logger.logWarning("(BLUETOOTH) Can't unpair ${BluetoothDeviceNames.describe(device)}: $e")
        false
    } catch (e: SecurityException) {
        false
    }
}
