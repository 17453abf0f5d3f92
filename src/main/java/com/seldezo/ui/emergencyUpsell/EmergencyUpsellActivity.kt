package com.seldezo.ui.emergencyUpsell

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.seldezo.accounts.Accounts
import com.seldezo.client.core.analytics.EmergencyUpsellAnalytics
import com.seldezo.config.WorkDomainFlowConfig
import com.seldezo.core.UiManager
import com.seldezo.databinding.ActivityEmergencyUpsellBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Offers the subscription that unlocks emergency alerts. Opened from the emergency upsell button
 * of the talk screen; "don't tell me again" hides that button for the account.
 */
@AndroidEntryPoint
class EmergencyUpsellActivity : Hilt_EmergencyUpsellActivity() {

    @Inject
    lateinit var accounts: Accounts

    @Inject
    lateinit var uiManager: UiManager

    @Inject
    lateinit var emergencyUpsellAnalytics: EmergencyUpsellAnalytics

    @Inject
    lateinit var workDomainFlowConfig: WorkDomainFlowConfig

    private lateinit var model: EmergencyUpsellViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model = ViewModelProvider(this)[EmergencyUpsellViewModel::class.java]
        val binding = ActivityEmergencyUpsellBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.titleTextView.text = model.title
        binding.subtitleTextView.text = model.subtitle
        val itemViews = listOf(
            binding.itemOneTextView, binding.itemTwoTextView, binding.itemThreeTextView,
            binding.itemFourTextView, binding.itemFiveTextView
        )
        model.items.zip(itemViews).forEach { (text, view) -> view.text = text }
        binding.actionHeaderTextView.text = model.actionHeaderText
        binding.actionButton.text = model.actionText
        binding.dontTellMeAgainButton.text = model.dismissText
        binding.consentText.text = model.consentText

        binding.emergencyUpsellCloseButton.setOnClickListener { finish() }
        binding.actionButton.setOnClickListener {
            if (!model.subscribe(this)) {
                uiManager.showMessage(languageManager().getString("iap_billing_error_toast"))
            }
        }
        binding.dontTellMeAgainButton.setOnClickListener {
            model.dismiss(accounts.current)
            finish()
        }
    }

    private fun languageManager() = com.seldezo.core.CoreServices.getLanguageManager()
}
