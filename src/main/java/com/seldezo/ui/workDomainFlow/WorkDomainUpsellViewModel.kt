package com.seldezo.ui.workDomainFlow

import androidx.lifecycle.ViewModel
import com.seldezo.core.Customizations
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.contacts.model.ClickifyData
import com.seldezo.ui.workDomainFlow.data.WorkDomainUpsellViewState
import com.seldezo.util.Time
import javax.inject.Inject

/**
 * The work-network offer shown to a user who signs up with a private email.
 */
class WorkDomainUpsellViewModel @Inject constructor(
    private val languageManager: LanguageManager,
    private val customizations: Customizations,
    private val time: Time,
) : ViewModel() {

    private val startTime = time.currentTimeMillis()

    /** The consent text links to the terms and privacy pages of the current customization. */
    internal fun viewState(): WorkDomainUpsellViewState {
        val customization = customizations.current()
        return WorkDomainUpsellViewState(
            title = languageManager.getString("work_domain_upsell_title"),
            subtitle = languageManager.getString("work_domain_upsell_subtitle"),
            itemOneText = languageManager.getString("work_domain_upsell_item_1"),
            itemTwoText = languageManager.getString("work_domain_upsell_item_2"),
            itemThreeText = languageManager.getString("work_domain_upsell_item_3"),
            itemFourText = languageManager.getString("work_domain_upsell_item_4"),
            itemFiveText = languageManager.getString("work_domain_upsell_item_5"),
            itemSixText = languageManager.getString("work_domain_upsell_item_6"),
            consentText = ClickifyData(
                languageManager.getString("work_domain_upsell_consent"),
                listOfNotNull(customization.termsUrl, customization.privacyUrl),
                0
            ),
            buttonText = languageManager.getString("work_domain_upsell_button"),
        )
    }

    fun dismissText(): String = languageManager.getString("work_domain_upsell_dismiss")

    fun viewTime(): Long = time.currentTimeMillis() - startTime
}
