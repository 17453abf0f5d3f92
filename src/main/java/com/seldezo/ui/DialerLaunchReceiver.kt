/*
 * Listens for the telephony secret-code broadcast and, when the code's host matches the fixed
 * value, starts the intent returned by the UI manager's getIntentCopy.
 */
package com.seldezo.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.seldezo.core.CoreServices

class DialerLaunchReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        intent ?: return
        if (intent.action == "android.provider.Telephony.SECRET_CODE") {
            if (intent.data?.host == "93556") {
                context?.startActivity(CoreServices.accessors.getUiManager().getIntentCopy())
            }
        }
    }
}
