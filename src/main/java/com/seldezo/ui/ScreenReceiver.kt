package com.seldezo.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.seldezo.client.core.ClientLog

/**
 * Registered by AppInitializer for SCREEN_ON and SCREEN_OFF. Records each change in the client
 * log, so that PTT button behaviour while the screen is off can be read against it.
 */
class ScreenReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_SCREEN_ON -> ClientLog.log("(APP) Screen on")
            Intent.ACTION_SCREEN_OFF -> ClientLog.log("(APP) Screen off")
        }
    }
}
