package com.seldezo.core.bluetooth

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class GetBluetoothEnabledUseCaseImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : GetBluetoothEnabledUseCase {
    override fun invoke(): Boolean = BondedDevices(context.bluetoothAdapter()).isEnabled()
}
