/*
 * Applies managed app configuration sent by broadcast. An intent with the APP_CONFIG action
 * carries login and network values, which are passed to MdmConfigManager once the app has
 * initialized.
 */
package com.seldezo.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.seldezo.core.Logger
import com.seldezo.core.MdmConfigManager
import com.seldezo.util.TextUtil
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import javax.inject.Inject

@AndroidEntryPoint
class AppConfigReceiver : BroadcastReceiver() {
    @Inject
    lateinit var appInitDelayedAction: AppInitDelayedAction

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var mdmConfigManager: MdmConfigManager

    // Injected here, as the super.onReceive call that Hilt's Gradle plugin inserts would do
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return
        (BroadcastReceiverComponentManager.generatedComponent(context) as AppConfigReceiver_GeneratedInjector).injectAppConfigReceiver(this)
        val action = intent.action
        // The action is compared ignoring case, and any other action is ignored.
        if (action == null || !action.equals(ACTION_APP_CONFIG, true)) return
        // The work waits for initialization under TAG_ON_RECEIVE, and each extra goes through
        // TextUtil.sanitize before it is used.
        appInitDelayedAction.runWhenInitialized(TAG_ON_RECEIVE) {
            mdmConfigManager.applyConfig(
                TextUtil.sanitize(intent.getStringExtra("username")),
                TextUtil.sanitize(intent.getStringExtra("password")),
                TextUtil.sanitize(intent.getStringExtra("network")),
                TextUtil.sanitize(intent.getStringExtra("sso_uri")),
                TextUtil.sanitize(intent.getStringExtra("slo_uri"))
            )
        }
    }

    companion object {
        private const val TAG_ON_RECEIVE = "AppConfigReceiver_OnReceive"
        private const val ACTION_APP_CONFIG = "com.seldezo.intent.action.APP_CONFIG"
    }
}
