package com.seldezo.ui.contacts

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import com.seldezo.R
import com.seldezo.accounts.Accounts
import com.seldezo.config.FirebaseConfig
import com.seldezo.core.Logger
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.databinding.ContactsPageWorkBinding
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.iap.viewmodel.SubscriptionViewModel
import com.seldezo.ui.workDomainFlow.WorkDomainFlowActivity

/**
 * Contacts page of the work tab for an account that is not on a work network (contacts_page_work):
 * the work picture for the theme, the consumer title and subtitle, what work adds, and a button
 * that starts a work trial. The trial is made in the app (the work domain flow) when the remote
 * flag turns the native flow on, else on the sign-up page of the account's server.
 */
internal class WorkPromoContent(
    private val iapModel: SubscriptionViewModel,
    private val languageManager: LanguageManager,
    private val uiManager: UiManager,
    private val signInManager: SignInManager,
    private val accounts: Accounts,
    private val logger: Logger,
    private val firebaseConfig: FirebaseConfig?,
) : ContactsPage() {

    override fun createView(context: Context): View {
        iapModel.logScreenView()
        val binding = ContactsPageWorkBinding.inflate(LayoutInflater.from(context))
        binding.promoImageView.setImageResource(if (uiManager.isDarkTheme) R.mipmap.work_promo_dark else R.mipmap.work_promo_light)
        binding.titleTextView.text = languageManager.getString("zw_tab_title_consumer")
        binding.subtitleTextView.text = languageManager.getString("zw_tab_subtitle_consumer")
        listOf(binding.itemOneTextView, binding.itemTwoTextView, binding.itemThreeTextView, binding.itemFourTextView,
            binding.itemFiveTextView, binding.itemSixTextView)
            .zip(listOf("one", "two", "three", "four", "five", "six"))
            .forEach { (view, item) -> view.text = languageManager.getString("zw_tab_features_$item") }
        binding.actionButton.text = languageManager.getString("zw_tab_action_start_trial")
        binding.actionButton.setOnClickListener { startTrial(context) }
        return binding.root
    }

    private fun startTrial(context: Context) {
        if (firebaseConfig?.isNativeTrialFlow() == true) {
            logger.logDebug("(WORK) Starting the work trial flow for ${signInManager.getUsername()}")
            context.startActivity(Intent(context, WorkDomainFlowActivity::class.java))
            return
        }
        val url = accounts.current.customization.getSignUpUrl()
        if (url.isNullOrEmpty()) {
            logger.logWarning("(WORK) No sign-up page to start a work trial on")
            return
        }
        logger.logDebug("(WORK) Opening the work sign-up page")
        openUrl(url, uiManager)
    }
}
