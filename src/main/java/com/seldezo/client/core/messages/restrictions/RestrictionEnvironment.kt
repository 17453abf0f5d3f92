/*
 * Abstracts what UserInteractionRestriction needs from the host app: reading and storing the
 * restriction flag and reason, checking client readiness, stopping media, reconnecting, and
 * reaching alert and background services.
 */
package com.seldezo.client.core.messages.restrictions

import com.seldezo.core.Alerter
import com.seldezo.localization.LanguageManager
import com.seldezo.util.Runner

interface RestrictionEnvironment {
    val languageManager: LanguageManager
    val defaultReason: String
    val reason: String?

    val isActive: Boolean

    val alerter2: Alerter

    val backgroundRunner2: Runner

    fun isClientReady(): Boolean

    fun stopMedia()
    fun reconnect()

    fun setActive(state: Boolean)

    fun setReason(reason: String?)
}
