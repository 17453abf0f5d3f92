package com.seldezo.ui.adminconsolebanner

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsEvent2
import com.seldezo.core.UiManager
import com.seldezo.databinding.ActivityAdminConsoleBenefitsBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Tells a network admin what the web console offers and sends, on request, an e-mail with the
 * console sign-in link to the admin's address. Opened from the admin console banner, whose state
 * (1 action needed, 2 reminder) comes in the ADMIN_BANNER_STATE extra.
 */
@AndroidEntryPoint
class AdminConsoleBenefitsActivity : Hilt_AdminConsoleBenefitsActivity() {

    @Inject
    lateinit var uiManager: UiManager

    @Inject
    lateinit var accounts: Accounts

    @Inject
    lateinit var analytics: AnalyticsController

    private lateinit var model: AdminConsoleBenefitsActivityViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model = ViewModelProvider(this)[AdminConsoleBenefitsActivityViewModel::class.java]
        val binding = ActivityAdminConsoleBenefitsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.titleTextView.text = model.title
        binding.subtitleTextView.text = model.subtitle
        val itemViews = listOf(binding.itemOneTextView, binding.itemTwoTextView, binding.itemThreeTextView, binding.itemFourTextView)
        model.items.zip(itemViews).forEach { (text, view) -> view.text = text }
        binding.itemFiveTextView.visibility = android.view.View.GONE
        binding.actionButton.text = model.actionText
        binding.linkRecipientAddressTextView.text = model.recipientText(accounts.secondaryAccount.email)
        binding.orLabelTextView.text = model.orLabel
        binding.manualLoginInstructionsTextView.text = model.manualLoginInstructions

        binding.consoleBenefitsCloseButton.setOnClickListener { finish() }
        binding.actionButton.setOnClickListener {
            analytics.trackEvent(AnalyticsEvent2("console_sign_in").put("action_intent", "email_link"))
            model.requestEmail()
        }
        model.sending.observe(this) { binding.actionButton.isEnabled = it != true }
        model.message.observe(this) { event -> event.consume()?.let { uiManager.showMessage(it) } }

        val state = intent.getIntExtra(EXTRA_BANNER_STATE, STATE_REMINDER)
        analytics.trackEvent(
            AnalyticsEvent2("console_benefits_shown")
                .put("banner_state", if (state == STATE_ACTION_NEEDED) "action_needed" else "reminder")
        )
    }

    companion object {
        private const val EXTRA_BANNER_STATE = "ADMIN_BANNER_STATE"
        private const val STATE_ACTION_NEEDED = 1
        private const val STATE_REMINDER = 2
    }
}
