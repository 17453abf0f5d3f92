package com.seldezo.ui.settings.support

import androidx.lifecycle.ViewModel
import com.seldezo.core.Customizations
import com.seldezo.core.Diagnostics
import com.seldezo.core.UiManager
import com.seldezo.localization.LanguageManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * View model of the About screen: the links of the current customization (privacy policy, help,
 * support) and sending the diagnostic log.
 */
@HiltViewModel
class AboutActivityViewModel @Inject constructor(
    private val languageManager: LanguageManager,
    private val uiManager: UiManager,
    private val customizations: Customizations,
    private val diagnostics: Diagnostics
) : ViewModel() {

    val title: String get() = languageManager.getString("options_about")

    val diagnosticsText: String get() = languageManager.getString("options_diagnostic_info")

    /** Title and address of each link that the customization has. */
    val links: List<Pair<String, String>>
        get() {
            val customization = customizations.current()
            return listOf(
                "options_privacy_policy" to customization.getPrivacyUrl(),
                "options_support_help" to (customization.getHelpUrl() ?: customization.getSupportUrl())
            ).mapNotNull { (key, url) -> url?.takeIf { it.isNotEmpty() }?.let { languageManager.getString(key) to it } }
        }

    private var sending = false

    /** Sends the diagnostic log with [versionText]; the outcome is shown as a message. */
    fun sendDiagnostics(versionText: String) {
        if (sending) {
            return
        }
        sending = true
        uiManager.showMessage(languageManager.getString("diagnostics_log_sending"))
        val body = listOf(
            versionText,
            "session: ${diagnostics.getSessionId() ?: ""}",
            "battery: ${diagnostics.getBatteryStatus()}",
            "play services: ${diagnostics.getPlayServicesStatus()}"
        ).joinToString("\n")
        diagnostics.sendLog(body, {
            sending = false
            uiManager.showMessage(languageManager.getString("diagnostics_log_delivered"))
        }, {
            sending = false
            uiManager.showMessage(languageManager.getString("diagnostics_log_failed"))
        })
    }
}
