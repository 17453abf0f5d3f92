package com.seldezo.imprivataplugin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.seldezo.plugins.EntryPoints
import com.seldezo.plugins.PlugIn
import com.seldezo.plugins.PlugInEnvironment
import org.json.JSONArray
import org.json.JSONException

/**
 * Badge sign-on for shared devices: the single sign-on agent of the device, holding
 * PERMISSION_SIGN_ON, broadcasts when a user taps in (with the user's accounts, as exported by
 * Accounts.serialize) and when the user taps out.
 * Tapping in replaces the accounts on the device with the user's once the app is ready; tapping
 * out removes them.
 */
class ImprivataPlugIn(private val entryPoint: EntryPoints.ImprivataEntryPoint) : PlugIn {
    private var context: Context? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ACTION_SIGN_IN -> onSignIn(intent.getStringExtra(EXTRA_ACCOUNTS))
                ACTION_SIGN_OUT -> onSignOut()
            }
        }
    }

    override fun start(environment: PlugInEnvironment, onComplete: () -> Unit) {
        val context = environment.context
        this.context = context
        val filter = IntentFilter().apply {
            addAction(ACTION_SIGN_IN)
            addAction(ACTION_SIGN_OUT)
        }
        ContextCompat.registerReceiver(context, receiver, filter, PERMISSION_SIGN_ON, null, ContextCompat.RECEIVER_EXPORTED)
        onComplete()
    }

    override fun stop() {
        context?.unregisterReceiver(receiver)
        context = null
    }

    private fun onSignIn(accountsJson: String?) {
        val logger = entryPoint.logger()
        val accounts = try {
            JSONArray(accountsJson ?: return logger.logWarning("$TAG Sign-in without accounts"))
        } catch (e: JSONException) {
            logger.logError("$TAG Bad accounts in sign-in", e)
            return
        }
        entryPoint.delayedAction().runWhenInitialized(TASK_KEY) {
            // Another user's accounts never stay on the device when a new user taps in.
            if (entryPoint.getActiveAccount()() != null) {
                entryPoint.removeAllAccounts()()
            }
            val added = entryPoint.importAccounts()(accounts)
            logger.logDebug("$TAG Signed in with $added account(s)")
        }
    }

    private fun onSignOut() {
        entryPoint.delayedAction().runWhenInitialized(TASK_KEY) {
            val removed = entryPoint.removeAllAccounts()()
            entryPoint.logger().logDebug("$TAG Signed out, $removed account(s) removed")
        }
    }

    companion object {
        private const val TAG = "(IMPRIVATA)"
        private const val TASK_KEY = "imprivata"
        const val ACTION_SIGN_IN = "com.seldezo.imprivataplugin.action.SIGN_IN"
        const val ACTION_SIGN_OUT = "com.seldezo.imprivataplugin.action.SIGN_OUT"
        const val EXTRA_ACCOUNTS = "accounts"
        const val PERMISSION_SIGN_ON = "com.seldezo.imprivataplugin.permission.SIGN_ON"
    }
}
