/*
 * Describes one settings row and, on perform, runs the click callback first, then starts the
 * optional intent; if starting it throws, the error callback runs instead of the exception
 * escaping.
 */
package com.seldezo.ui.settings.root

import android.content.Context
import android.content.Intent

class SettingsItem(
    val title: String,
    val description: String,
    private val intent: Intent?,
    val hightlighted: Boolean,
    val icon: String? = null,
    val performClickAction: (() -> Unit)? = null,
    val performErrorAction: (() -> Unit)? = null
) {
    fun perform(context: Context) {
        performClickAction?.invoke()
        intent?.let {
            try {
                context.startActivity(it)
            } catch (e: Throwable) {
                performErrorAction?.invoke()
            }
        }
    }
}
