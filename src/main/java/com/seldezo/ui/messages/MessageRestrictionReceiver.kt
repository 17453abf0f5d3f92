/*
 * Listens for the user-interaction disable and enable broadcasts. It forwards each received
 * action, with its optional "reason" extra, to the shared message environment's isCommandBlocked.
 * register must run first, and it registers through PackageUtils with a filter holding exactly
 * these two actions.
 */
package com.seldezo.ui.messages

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.seldezo.core.CoreServices
import com.seldezo.util.PackageUtils

class MessageRestrictionReceiver : BroadcastReceiver() {
    fun register(context: Context) {
        IntentFilter().apply {
            addAction("com.seldezo.intent.userInteractions.disable")
            addAction("com.seldezo.intent.userInteractions.enable")

            PackageUtils.registerReceiver(context, this@MessageRestrictionReceiver, this)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent, or an intent with no action, is ignored without logging.
        intent ?: return
        val action = intent.action ?: return
        CoreServices.accessors.let {
            it.logger.logDebug("(MESSAGE RESTRICTION) Got instruction $action")
            val reason = intent.getStringExtra("reason")
            it.getMessageEnvironment().isCommandBlocked(action, reason)
        }
    }
}
