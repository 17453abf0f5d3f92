package com.seldezo.ui

import android.content.Intent
import com.seldezo.ui.notifications.NotificationActionHandler

/**
 * Builds the intents that bring the app to the front from another app or a notification. Set up
 * by the host app (SingletonDependencies.appIntentManager); null while it has none.
 */
interface AppIntentManager {
    /** The intent that opens the app where the user left it. */
    fun createOpenAppIntent(): Intent = NotificationActionHandler.createOpenAppIntent()
}
