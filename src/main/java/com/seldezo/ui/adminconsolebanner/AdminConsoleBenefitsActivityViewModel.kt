package com.seldezo.ui.adminconsolebanner

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.adminconsolebanner.domain.ObserveAdminConsoleBanner
import com.seldezo.ui.viewmodel.OneTimeEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * View model of the admin console benefits screen: the texts of the screen and the request of an
 * e-mail with the console sign-in link, whose outcome is told once as a toast text.
 */
@HiltViewModel
class AdminConsoleBenefitsActivityViewModel @Inject constructor(
    private val languageManager: LanguageManager,
    private val requestAsoEmailUseCase: ObserveAdminConsoleBanner
) : ViewModel() {

    val title: String get() = languageManager.getString("admin_console_benefits_title")
    val subtitle: String get() = languageManager.getString("admin_console_benefits_subtitle")
    val items: List<String>
        get() = listOf("one", "two", "three", "four").map { languageManager.getString("admin_console_benefits_item_$it") }
    val actionText: String get() = languageManager.getString("admin_console_benefits_action_button")
    val orLabel: String get() = languageManager.getString("admin_console_benefits_or_label")
    val manualLoginInstructions: String get() = languageManager.getString("admin_console_benefits_manual_login_instructions")

    /** Introduces the address the link goes to. */
    fun recipientText(email: String?): String =
        languageManager.getString("admin_console_benefits_link_recipient_address") + (email?.let { " $it" } ?: "")

    private val _sending = MutableLiveData(false)
    val sending: LiveData<Boolean> = _sending

    private val _message = MutableLiveData<OneTimeEvent<String>>()
    val message: LiveData<OneTimeEvent<String>> = _message

    /** Asks for the sign-in e-mail; a request while one runs is dropped. */
    fun requestEmail() {
        if (_sending.value == true) {
            return
        }
        _sending.value = true
        viewModelScope.launch {
            requestAsoEmailUseCase().collect { accepted ->
                val key = if (accepted) "admin_console_benefits_success_toast" else "admin_console_benefits_error_toast"
                _message.value = OneTimeEvent(languageManager.getString(key))
            }
            _sending.value = false
        }
    }
}
