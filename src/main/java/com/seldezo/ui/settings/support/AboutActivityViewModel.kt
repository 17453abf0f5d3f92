package com.seldezo.ui.settings.support

import android.app.Activity
import androidx.lifecycle.ViewModel
import com.seldezo.core.Customizations
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.AdvancedSettingsActivity
import com.seldezo.ui.DiagnosticInfoActivity
import com.seldezo.ui.ReportProblemActivity
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * View model of the About screen: the links of the current customization (privacy policy, help,
 * support) and the screens it opens.
 */
@HiltViewModel
class AboutActivityViewModel @Inject constructor(
    private val languageManager: LanguageManager,
    private val customizations: Customizations
) : ViewModel() {

    val title: String get() = languageManager.getString("options_about")

    /** Title and screen of each row that opens another screen: the app's log, sending it, the advanced settings. */
    val screens: List<Pair<String, Class<out Activity>>>
        get() = listOf(
            languageManager.getString("options_diagnostic_info") to DiagnosticInfoActivity::class.java,
            languageManager.getString("diagnostics_log_title") to ReportProblemActivity::class.java,
            languageManager.getString("options_advanced_settings") to AdvancedSettingsActivity::class.java
        )

    /** Title and address of each link that the customization has. */
    val links: List<Pair<String, String>>
        get() {
            val customization = customizations.current()
            return listOf(
                "options_privacy_policy" to customization.getPrivacyUrl(),
                "options_support_help" to (customization.getHelpUrl() ?: customization.getSupportUrl())
            ).mapNotNull { (key, url) -> url?.takeIf { it.isNotEmpty() }?.let { languageManager.getString(key) to it } }
        }
}
