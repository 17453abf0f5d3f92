package com.seldezo.ui.workDomainFlow

import androidx.lifecycle.ViewModel
import com.seldezo.localization.LanguageManager
import com.seldezo.util.Time
import javax.inject.Inject

/**
 * Texts of the invite-required screen. With a trial domain the user's domain already runs a
 * trial; without one the email already belongs to a network. Either way an admin must invite them.
 */
class InviteRequiredViewModel @Inject constructor(
    private val languageManager: LanguageManager,
    private val time: Time,
) : ViewModel() {

    private val startTime = time.currentTimeMillis()

    fun title(trialDomain: String?): String =
        languageManager.getString(if (trialDomain != null) "invite_required_active_trial_title" else "invite_required_join_team_title")

    fun subtitle(trialDomain: String?): String =
        if (trialDomain != null) {
            languageManager.getString("invite_required_active_trial_subtitle").replace("%domain%", trialDomain)
        } else {
            languageManager.getString("invite_required_join_team_subtitle")
        }

    fun primaryText(): String = languageManager.getString("button_ok")

    fun secondaryText(): String = languageManager.getString("invite_required_use_other_email")

    fun viewTime(): Long = time.currentTimeMillis() - startTime
}
