package com.seldezo.core.bluetooth

import com.seldezo.platform.buttons.ZebraButtonIdentifier
import javax.inject.Inject

class ZebraFaultyBluetoothConnectionUseCaseImpl @Inject constructor(
    private val zebra: ZebraButtonIdentifier
) : ZebraFaultyBluetoothConnectionUseCase {
    override fun invoke(): Boolean = zebra.isZebraTc22
}
