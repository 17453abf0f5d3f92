package com.seldezo.client.dynamiclinks

import android.app.Activity
import android.content.Intent

/**
 * Opens the app's main screen after a link was handled, passing on the link intent's data and
 * extras, so that the screen shows what the link pointed at.
 */
class DynamicLinkLauncher {
    fun launch(activity: Activity, linkIntent: Intent?) {
        val main = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (linkIntent != null) {
            main.data = linkIntent.data
            linkIntent.extras?.let { main.putExtras(it) }
        }
        activity.startActivity(main)
    }
}
