package com.seldezo.ui.contacts

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.seldezo.R
import com.seldezo.accounts.Accounts
import com.seldezo.config.FirebaseConfig
import com.seldezo.core.Logger
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.iap.viewmodel.SubscriptionViewModel
import com.seldezo.ui.workDomainFlow.WorkDomainFlowActivity

/**
 * Contacts page of the work tab for an account that is not on a work network: the work picture
 * for the theme, the consumer title and subtitle, and a button that starts a work trial. The
 * trial is made in the app (the work domain flow) when the remote flag turns the native flow on,
 * else on the sign-up page of the account's server.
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
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER_HORIZONTAL
        val picture = ImageView(context)
        picture.setImageResource(if (uiManager.isDarkTheme) R.mipmap.work_promo_dark else R.mipmap.work_promo_light)
        root.addView(picture)
        val title = TextView(context)
        title.text = languageManager.getString("zw_tab_title_consumer")
        title.gravity = Gravity.CENTER
        root.addView(title)
        val subtitle = TextView(context)
        subtitle.text = languageManager.getString("zw_tab_subtitle_consumer")
        subtitle.gravity = Gravity.CENTER
        root.addView(subtitle)
        val start = Button(context)
        start.text = languageManager.getString("zw_tab_action_start_trial")
        start.setOnClickListener { startTrial(context) }
        root.addView(start)
        return root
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
