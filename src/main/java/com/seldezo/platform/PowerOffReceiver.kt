/*
 * Reacts to shutdown, reboot and quick-boot power-off broadcasts by resetting the secondary
 * account's settings, releasing the BLE client and ending any emergency with the power-off exit
 * method. The static intent filter both describes the actions to register for and rejects any
 * other action that reaches `onReceive`.
 */
package com.seldezo.platform

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.seldezo.accounts.Accounts
import com.seldezo.core.bluetooth.BluetoothLeClientInterface
import com.seldezo.emergency.Emergency
import com.seldezo.emergency.ExitMethod
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * A receiver to handle device shutdown and reboot broadcasts.
 */
@AndroidEntryPoint
class PowerOffReceiver : Hilt_PowerOffReceiver() {
    @Inject lateinit var accounts: Accounts
    @Inject lateinit var bleClient: BluetoothLeClientInterface
    @Inject lateinit var emergency: Emergency

    override fun onReceive(context: Context, intent: Intent) {
        // The Hilt-generated base class injects the `lateinit` fields in its `onReceive`, so this
        // call must precede any use of them.
        super.onReceive(context, intent)
        val action = intent.action
        // A null or empty action, or one outside the three filter actions, returns before any
        // state is touched.
        if (StringUtils.isEmpty(action) || !getIntentFilter().matchAction(action)) {
            return
        }
        accounts.secondaryAccount.settings.resetSettings()
        bleClient.release()
        emergency.exitEmergencyWith(ExitMethod.POWER_OFF, null, null, null, null)
    }

    companion object {
        /**
         * This action is not one of the `Intent` constants, so it is matched by its literal
         * string.
         */
        private const val quickBootPowerOffAction = "android.intent.action.QUICKBOOT_POWEROFF"

        @JvmStatic
        fun getIntentFilter(): IntentFilter {
            return IntentFilter().apply {
                addAction(Intent.ACTION_SHUTDOWN)
                addAction(Intent.ACTION_REBOOT)
                addAction(quickBootPowerOffAction)
            }
        }
    }
}
