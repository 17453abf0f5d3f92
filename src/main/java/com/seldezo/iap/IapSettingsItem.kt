/*
 * Describes one settings row: texts, optional intent, click action, enabled state.
 */
package com.seldezo.iap

import android.content.Intent
import androidx.lifecycle.LiveData

interface IapSettingsItem {
    val title: String
    val subtitle: String
    val intent: Intent?
    fun onClick()
    val enabled: LiveData<Boolean>
}
