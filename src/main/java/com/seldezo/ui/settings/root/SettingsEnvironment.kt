package com.seldezo.ui.settings.root

import android.content.Intent
import com.seldezo.consumer.ConsumerUpsellManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

/**
 * A null intent leaves its entry off the root list. customOption holds the intent first, then the
 * title, then an optional subtitle.
 */
interface SettingsEnvironment : com.seldezo.ui.settings.SettingsEnvironment {
    /** Intent to enter Profile settings */
    val profileIntent: Intent?

    /** Intent to enter Accounts settings */
    val accountsIntent: Intent?

    /** Intent to enter Appearance settings */
    val appearanceIntent: Intent?

    /** Intent to enter Audio settings */
    val audioIntent: Intent?

    /** Intent to enter PTT settings */
    val pttIntent: Intent?

    /** Intent to enter Behavior settings */
    val behaviorIntent: Intent?

    /** Intent to enter History settings */
    val historyIntent: Intent?

    /** Intent to enter Alerts settings */
    val alertsIntent: Intent?

    /** Intent to open About */
    val aboutIntent: Intent?

    /** Each emission rebuilds the settings items */
    val diagnosticsFlow: Flow<Long>

    /**
     * The upsell entry shows only when this is true and upsellManager is non-null and available.
     */
    val isUpsellVisible: Boolean

    /**
     * The root view model deactivates this manager when it is created.
     */
    val upsellManager: ConsumerUpsellManager?

    /** Can debug logs feature be used? Will enable diagnostics UI controls. */
    val canSendDiagnostics: Boolean

    /** Optional custom option */
    val customOption: Triple<Intent, String, String?>?

    /** Coroutine dispatcher */
    val dispatcher: CoroutineDispatcher

    val isEnabled: Boolean
}
