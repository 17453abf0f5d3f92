package com.seldezo.client.history

import com.seldezo.client.accounts.AccountImpl
import org.json.JSONObject

/**
 * Run by AccountManager on each stored account entry before it loads. The loader reads the user name
 * trimmed, so an entry stored with a padded name is rewritten with the trimmed one; apply() tells
 * whether the entry changed and the list needs saving.
 */
class AlertButtonVisibilityUseCase(private val json: JSONObject?) {
    fun apply(): Boolean {
        val stored = json?.optString("username", null) ?: return false
        val trimmed = AccountImpl.trimOrEmpty(stored)
        if (trimmed == stored) return false
        json.put("username", trimmed)
        return true
    }
}
