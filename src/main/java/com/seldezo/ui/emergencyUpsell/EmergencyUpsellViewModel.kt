package com.seldezo.ui.emergencyUpsell

import android.app.Activity
import androidx.lifecycle.ViewModel
import com.seldezo.accounts.Account
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.core.Customizations
import com.seldezo.iap.IapClient
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.emergencyUpsell.domain.EmergencyUpsellUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * View model of the emergency upsell screen: what locked emergency alerts offer, the price of the
 * subscription that unlocks them (when the store told it), subscribing, and "don't tell me again".
 */
@HiltViewModel
class EmergencyUpsellViewModel @Inject constructor(
    private val languageManager: LanguageManager,
    private val customizations: Customizations,
    private val iapClient: IapClient,
    private val useCase: EmergencyUpsellUseCase,
    @Suppress("UNUSED_PARAMETER") appState: GetActiveAccountUseCase
) : ViewModel() {

    val title: String get() = languageManager.getString("emergency_upsell_title")
    val subtitle: String get() = languageManager.getString("emergency_upsell_subtitle")
    val items: List<String>
        get() = listOf("one", "two", "three", "four", "five").map { languageManager.getString("emergency_upsell_item_$it") }
    val actionText: String get() = languageManager.getString("emergency_upsell_action_button")
    val dismissText: String get() = languageManager.getString("emergency_upsell_dismiss_button")

    /** The consent line, followed by the terms and privacy links of the current customization. */
    val consentText: String
        get() {
            val customization = customizations.current()
            return listOfNotNull(
                languageManager.getString("emergency_upsell_consent"),
                customization.getTermsUrl(),
                customization.getPrivacyUrl()
            ).filter { it.isNotEmpty() }.joinToString("\n")
        }

    /** The price of the selected subscription, or the fallback text while the store told none. */
    val actionHeaderText: String
        get() = iapClient.productInfoFlow.value?.price?.takeIf { it.isNotEmpty() }
            ?: languageManager.getString("emergency_upsell_subscribe_text_fallback")

    /** Starts the store's purchase flow; false when it could not start. */
    fun subscribe(activity: Activity): Boolean = iapClient.startPurchase(activity, "")

    fun dismiss(account: Account) = useCase.hide(account)
}
