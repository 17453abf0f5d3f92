/*
 * Hosts the work-domain onboarding flow. It builds a navigation graph of six fragment destinations
 * in code and copies the origin and persisted email from the launching intent into the view model.
 * It then turns each step the view model emits into a navigation, a finish, or a hand-off to
 * SignupActivity. Back and up presses share one path, finishTask.
 */
package com.seldezo.ui.workDomainFlow

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.navigation.createGraph
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import com.seldezo.R
import com.seldezo.analytics.OnboardingAnalytics
import com.seldezo.databinding.ActivityWorkDomainFlowBinding
import com.seldezo.ui.SignInActivityViewModelBase
import com.seldezo.ui.SignupActivity
import com.seldezo.ui.extensions.FlowExtensions.collectFlow
import com.seldezo.ui.workDomainFlow.domain.WorkDomainStep
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class WorkDomainFlowActivity : Hilt_WorkDomainFlowActivity() {

    @Inject
    lateinit var analytics: OnboardingAnalytics

    /**
     * viewModels() scopes this to the activity, so it survives configuration changes. getViewModel
     * hands the same instance to the base class.
     */
    private val viewModel: WorkDomainFlowActivityViewModel by viewModels()

    override fun getViewModel(): SignInActivityViewModelBase = viewModel

    override fun signIn(username: String?, passwordHash: String?, networkUrl: String?) {}

    override fun shouldObserveTheme() = true

    lateinit var binding: ActivityWorkDomainFlowBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWorkDomainFlowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // aapt v1 has no navigation resources, so the flow's graph is built here.
        val navController = (supportFragmentManager.findFragmentById(R.id.work_domain_flow_navigation) as NavHostFragment).navController
        // The email fragment is the start destination, and finishTask treats it as the root of the
        // flow.
        navController.graph = navController.createGraph(startDestination = R.id.workDomainEmailFragment) {
            fragment<WorkDomainEmailFragment>(R.id.workDomainEmailFragment)
            fragment<WorkDomainUpsellFragment>(R.id.workDomainUpsellFragment)
            fragment<WorkDomainSignupCompanyFragment>(R.id.workDomainSignupCompanyFragment)
            fragment<WorkDomainSignupNetworkFragment>(R.id.workDomainSignupNetworkFragment)
            fragment<SignupSurveyFragment>(R.id.signupSurveyFragment)
            fragment<InviteRequiredFragment>(R.id.inviteRequiredFragment)
        }

        // Each extra is copied only when present, so a missing extra leaves the view model's
        // current value untouched.
        if (intent.hasExtra(EXTRA_ORIGIN)) {
            viewModel.origin = intent.getStringExtra(EXTRA_ORIGIN)
        }

        if (intent.hasExtra(EXTRA_PERSISTED_EMAIL)) {
            viewModel.email = intent.getStringExtra(EXTRA_PERSISTED_EMAIL)
        }

        // The view model's flow replays its latest step to a new collector, so each step is cleared
        // once handled; otherwise it would be handled again after recreation or a restart.
        collectFlow(this, viewModel.flow) { screen ->
            viewModel.stepHandled()
            // The when covers every WorkDomainStep. Steps with a fragment navigate to it, while
            // FINISH, OLD_SIGNUP and BACK leave or unwind the flow instead.
            when (screen) {
                WorkDomainStep.EMAIL -> navigateTo(R.id.workDomainEmailFragment)
                WorkDomainStep.UPSELL -> navigateTo(R.id.workDomainUpsellFragment)
                WorkDomainStep.SIGN_UP_NAME -> navigateTo(R.id.workDomainSignupCompanyFragment)
                WorkDomainStep.SIGN_UP_NETWORK -> navigateTo(R.id.workDomainSignupNetworkFragment)
                WorkDomainStep.FINISH -> finish()
                WorkDomainStep.OLD_SIGNUP -> navigateToSignup()
                WorkDomainStep.BACK -> finishTask()
                WorkDomainStep.SIGN_UP_SURVEY -> navigateTo(R.id.signupSurveyFragment)
                WorkDomainStep.INVITE_REQUIRED_ACTIVE_TRIAL -> navigateTo(R.id.inviteRequiredFragment, bundleOf("trialDomain" to viewModel.getEmailDomain()))
                WorkDomainStep.INVITE_REQUIRED_JOIN_TEAM -> navigateTo(R.id.inviteRequiredFragment)
            }
        }
    }

    private fun navigateTo(destination: Int, args: Bundle? = null) {
        findNavController(R.id.work_domain_flow_navigation).navigate(destination, args)
    }

    private fun navigateToSignup() {
        // Tracks the step and forwards the email to SignupActivity under the same extra key. It
        // then finishes, so going back from that screen does not return here.
        analytics.trackOnboardingStep(OnboardingAnalytics.OnboardingSource.WELCOME_SCREEN)
        val signUpIntent = Intent(this, SignupActivity::class.java)
        signUpIntent.putExtra(EXTRA_PERSISTED_EMAIL, viewModel.email)
        startActivity(signUpIntent)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button goes through finishTask like the BACK step, and any other item
        // falls back to handleMenuItem.
        if (item.itemId == android.R.id.home) {
            finishTask()
            return true
        }
        return handleMenuItem(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        finishTask()
        return true
    }

    override fun finishTask() {
        // At the email fragment the activity closes; anywhere else one destination is popped. A
        // null current destination fails the comparison and also pops.
        if (findNavController(R.id.work_domain_flow_navigation).currentDestination?.id == R.id.workDomainEmailFragment) {
            finish()
            return
        }
        findNavController(R.id.work_domain_flow_navigation).popBackStack()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Only a non-cancelled result for request code 11 shows the signing-in status. super is
        // called for every result.
        if (requestCode == 11) {
            if (resultCode != RESULT_CANCELED) {
                showSigningIn()
            }
        }
        super.onActivityResult(requestCode, resultCode, intent)
    }

    private fun showSigningIn() {
        setStatusText(_locale.getString("signing_in"))
    }

    companion object {
        /**
         * This key is both read from this activity's intent and written to the SignupActivity
         * intent.
         */
        const val EXTRA_ORIGIN = "extra_origin"
        const val EXTRA_PERSISTED_EMAIL = "persisted_email"
    }
}
