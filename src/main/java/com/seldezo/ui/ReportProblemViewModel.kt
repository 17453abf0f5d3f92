package com.seldezo.ui

import androidx.lifecycle.ViewModel
import com.seldezo.core.Diagnostics
import com.seldezo.core.UiManager
import com.seldezo.localization.LanguageManager
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Sends the user's description of a problem with the diagnostic log to support.
 */
class ReportProblemViewModel @Inject constructor(
    private val diagnostics: Diagnostics,
    private val languageManager: LanguageManager,
    private val uiManager: UiManager,
) : ViewModel() {
    private val _sending = MutableStateFlow(false)
    val sendingFlow: StateFlow<Boolean> = _sending.asStateFlow()

    /** Set once the log went out; the screen then closes. */
    private val _sent = MutableStateFlow(false)
    val sentFlow: StateFlow<Boolean> = _sent.asStateFlow()

    val title: String get() = languageManager.getString("diagnostics_log_title")
    val description: String get() = languageManager.getString("diagnostics_log_desc")
    val sendText: String get() = languageManager.getString("button_send")

    fun send(problem: String) {
        if (_sending.value) return
        _sending.value = true
        uiManager.showMessage(languageManager.getString("diagnostics_log_sending"))
        diagnostics.sendLog(
            problem.trim(),
            {
                _sending.value = false
                uiManager.showMessage(languageManager.getString("diagnostics_log_delivered"))
                _sent.value = true
            },
            {
                _sending.value = false
                uiManager.showMessage(languageManager.getString("diagnostics_log_failed"))
            },
        )
    }
}
