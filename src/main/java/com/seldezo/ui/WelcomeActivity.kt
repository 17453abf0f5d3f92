/*
 * Shows the welcome screen offered when no account exists, with sign-up, sign-in and work sign-in
 * buttons that launch the matching flows. onCreate() closes the screen at once if accounts exist.
 * Otherwise it registers a local broadcast receiver that lets other components close the screen,
 * inflates the layout and wires the buttons, finishing on any setup failure. PTT bus events close
 * it once sign-in of a paid account completes or an account appears. onResume() stamps a time, and
 * each button click reports the milliseconds since then to analytics.
 */
package com.seldezo.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.airbnb.lottie.LottieAnimationView
import com.seldezo.R
import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsEvents
import com.seldezo.analytics.OnboardingAnalytics
import com.seldezo.client.core.Log2
import com.seldezo.config.WorkDomainFlowConfig
import com.seldezo.consumer.ConsumerUpsellManager
import com.seldezo.core.UiManager
import com.seldezo.core.images.ThemedIcons
import com.seldezo.events.Event
import com.seldezo.events.SignInCompletedEvent
import com.seldezo.ui.workDomainFlow.analytics.AnalyticsScreen
import com.seldezo.ui.workDomainFlow.WorkDomainFlowActivity
import com.seldezo.ui.workDomainFlow.analytics.WorkDomainAnalytics
import com.seldezo.ui.workDomainFlow.model.WorkDomainFlowStep
import com.seldezo.util.DeviceInfo
import com.seldezo.util.Time

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject
import javax.inject.Provider

@AndroidEntryPoint
class WelcomeActivity : Hilt_WelcomeActivity() {
    /**
     * Only one state exists, and the lazy state property always resolves to DEFAULT, so the
     * DEFAULT checks below always pass.
     */
    enum class WelcomeState {
        DEFAULT
    }

    @Inject
    lateinit var workDomainAnalyticsHelper: WorkDomainAnalytics

    @Inject
    lateinit var onboardingAnalytics: OnboardingAnalytics

    /**
     * View references stay null until onCreate() looks them up; the first five are required and
     * the illustration is optional.
     */
    private var logoImageView: ImageViewEx? = null
    private var sloganTextView: TextView? = null
    private var signInButton: Button? = null
    private var signUpButton: Button? = null
    private var seldezoWorkButton: Button? = null
    private var illustrationView: LottieAnimationView? = null
    private var finishReceiver: BroadcastReceiver? = null

    @Inject
    lateinit var workDomainFlowConfig: WorkDomainFlowConfig

    @Inject
    lateinit var analyticsController: AnalyticsController

    @Inject
    lateinit var accounts: Accounts

    @Inject
    lateinit var time: Time

    @Inject
    lateinit var upsellManagerProvider: Provider<ConsumerUpsellManager>

    @Inject
    lateinit var uiManager: UiManager

    /**
     * Time of the latest onResume(); getElapsedMillis() subtracts it from the current time.
     */
    private var resumeTimeMs: Long = 0
    private val state: WelcomeState by lazy {
        createDefaultState()
    }

    override fun isHeaderEnabled(): Boolean = true
    override fun shouldSyncService(): Boolean = true
    override fun shouldObserveTheme(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActionBarVisible(false)
        // Checked before any view or receiver setup, so a user with accounts never sees this
        // screen, and onDestroy() then finds no receiver to unregister.
        if (accounts.count > 0) {
            logger.log("Exit the welcome screen (non-empty list of accounts)")
            finish()
            return
        }
        // Registered through LocalBroadcastManager, so only in-app broadcasts with
        // FINISH_WELCOME_ACTION close the screen; the null check keeps it registered once.
        if (finishReceiver == null) {
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent) {
                    if (intent.action == FINISH_WELCOME_ACTION) {
                        finish()
                    }
                }
            }
            LocalBroadcastManager.getInstance(this)
                .registerReceiver(receiver, IntentFilter(FINISH_WELCOME_ACTION))
            finishReceiver = receiver
        }
        // Any failure while inflating the layout is logged and ends the activity rather than
        // leaving a blank screen.
        try {
            if (state == WelcomeState.DEFAULT) {
                setContentView(R.layout.activity_welcome)
            }
        } catch (ex: Throwable) {
            showStartError(ex)
            return
        }
        // Tracked only on first creation, not when the activity is recreated from saved state.
        if (savedInstanceState == null) {
            analyticsController.trackEvent(AnalyticsEvents.factory.welcomeScreenEvent())
        }
        // The upsell manager is switched off while the welcome screen is shown, and the provider
        // result is null-checked.
        val upsellManager = upsellManagerProvider.get()
        upsellManager?.setEnabled(false)
        logoImageView = findViewById(R.id.logoImageView)
        sloganTextView = findViewById(R.id.sloganTextView)
        signInButton = findViewById(R.id.signInButton)
        signUpButton = findViewById(R.id.signUpButton)
        seldezoWorkButton = findViewById(R.id.seldezoWorkButton)
        illustrationView = findViewById(R.id.illustrationImageView)
        // Any missing required view ends the activity; the illustration is left out of this check
        // and is only hidden on low-end devices.
        if (logoImageView == null || sloganTextView == null || signInButton == null || signUpButton == null || seldezoWorkButton == null) {
            showStartError(null)
            return
        }
        if (DeviceInfo.isLowEndDevice()) {
            illustrationView?.visibility = View.GONE
        }
        loadLogo()
        signUpButton?.setOnClickListener {
            onSignUpClicked(this, it)
        }
        signInButton?.setOnClickListener {
            onSignInClicked(this, it)
        }
        seldezoWorkButton?.setOnClickListener {
            onSeldezoWorkClicked(this, it)
        }
        // Called directly here to fill the slogan and button texts from the locale once the views
        // exist.
        onPttEventEnd()
        onPhoneLayoutChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        finishReceiver?.let {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
            finishReceiver = null
        }
    }

    override fun onResume() {
        super.onResume()
        analyticsController.trackScreenView("Welcome")
        // Example: if the screen resumes at 10000 ms and a button is clicked at 12500 ms, the
        // click reports 2500 ms.
        resumeTimeMs = time.now()
        workDomainAnalyticsHelper.trackScreenViewDetailed(AnalyticsScreen.Welcome, WorkDomainFlowStep.SignUp)
    }

    override fun onPttBusEvent(event: Event) {
        super.onPttBusEvent(event)
        // Other event types only reach the base handler.
        when (event.eventType) {
            1 -> {
                // The screen stays open for a type-1 event that is not a SignInCompletedEvent,
                // that has no account, or that carries an unpaid account.
                val signInCompleted = event as? SignInCompletedEvent
                val account = signInCompleted?.account
                if (account != null && account.isPaidAccount) {
                    finish()
                }
            }
            66 -> {
                // Finishes only if the account list is non-empty when the event arrives.
                if (accounts.count > 0) {
                    logger.log("Exit the welcome screen (account was added)")
                    finish()
                }
            }
        }
    }

    override fun onPttEventEnd() {
        sloganTextView?.text = _locale.getString("welcome_screen_slogan")
        signUpButton?.text = _locale.getString("welcome_screen_sign_up")
        // Only the sign-in label depends on state; the other labels are set unconditionally, and
        // the null-safe calls tolerate missing views.
        if (state == WelcomeState.DEFAULT) {
            signInButton?.text = _locale.getString("welcome_screen_existing_account")
        }
        seldezoWorkButton?.text = _locale.getString("welcome_screen_zellowork")
    }

    /**
     * ex is null when views are missing and holds the Throwable when inflation fails; in both
     * cases the activity finishes.
     */
    private fun showStartError(ex: Throwable?) {
        Log2.logError("Can't start welcome activity", ex)
        finish()
    }

    private fun loadLogo() {
        // Loads the themed logo icon into the logo view; nothing happens if the view is missing.
        val icon = ThemedIcons.loadIconOfType("logo", null)
        logoImageView?.setImageDrawable(icon)
    }

    private fun openSignUp() {
        workDomainAnalyticsHelper.trackButtonClickDetailed(
            AnalyticsScreen.Welcome,
            WorkDomainFlowStep.SignUp,
            "primary_cta",
            "SignUp",
            getElapsedMillis()
        )
        // When the work domain flow is enabled, sign-up goes to WorkDomainFlowActivity tagged with
        // the SignUp origin, and no result is requested. Otherwise the onboarding step is tracked
        // and SignupActivity starts for a result with request code 8.
        if (workDomainFlowConfig.isWorkDomainFlowEnabled()) {
            startActivity(Intent(this, WorkDomainFlowActivity::class.java).putExtra(WorkDomainFlowActivity.EXTRA_ORIGIN, WorkDomainFlowStep.SignUp.value))
        } else {
            onboardingAnalytics.trackOnboardingStep(OnboardingAnalytics.OnboardingSource.WELCOME_SCREEN)
            startActivityForResult(Intent(this, SignupActivity::class.java), 8)
        }
    }

    private fun openSignIn() {
        workDomainAnalyticsHelper.trackButtonClickDetailed(
            AnalyticsScreen.Welcome,
            WorkDomainFlowStep.SignUp,
            "secondary_cta",
            "IAlreadyHaveAnAccount",
            getElapsedMillis()
        )
        val intent = Intent(this, SigninActivity::class.java).apply {
            putExtra("welcome", true)
            putExtra("context", "welcome")
        }
        startActivityForResult(intent, 1)
    }

    private fun openSeldezoWork() {
        workDomainAnalyticsHelper.trackButtonClickDetailed(
            AnalyticsScreen.Welcome,
            WorkDomainFlowStep.SignUp,
            "secondary_cta",
            "SeldezoWork",
            getElapsedMillis()
        )
        // Same target and request code as openSignIn(), differing only by the mesh flag and the
        // context value.
        val intent = Intent(this, SigninActivity::class.java).apply {
            putExtra("mesh", true)
            putExtra("welcome", true)
            putExtra("context", "welcome_zellowork_btn")
        }
        startActivityForResult(intent, 1)
    }

    private fun getElapsedMillis(): Long {
        return time.now() - resumeTimeMs
    }

    companion object {
        const val FINISH_WELCOME_ACTION = "finish_welcome_activity"

        /**
         * Click handlers receive the activity explicitly and forward to its private open methods.
         */
        private fun onSignUpClicked(activity: WelcomeActivity, view: View) {
            activity.openSignUp()
        }

        private fun onSignInClicked(activity: WelcomeActivity, view: View) {
            activity.openSignIn()
        }

        private fun onSeldezoWorkClicked(activity: WelcomeActivity, view: View) {
            activity.openSeldezoWork()
        }

        /**
         * Sole source of the lazy state value.
         */
        private fun createDefaultState(): WelcomeState {
            return WelcomeState.DEFAULT
        }
    }
}
