package com.seldezo.ui.workDomainFlow

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.seldezo.R
import com.seldezo.analytics.OnboardingAnalytics
import com.seldezo.core.Logger
import com.seldezo.core.images.ThemedIcons
import com.seldezo.core.links.DynamicLinkHandler
import com.seldezo.databinding.FragmentWorkDomainSignupNetworkBinding
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.extensions.FlowExtensions
import com.seldezo.ui.workDomainFlow.analytics.AnalyticsScreen
import com.seldezo.ui.workDomainFlow.domain.WorkDomainStep
import com.seldezo.ui.workDomainFlow.model.TrialCreationState
import com.seldezo.ui.workDomainFlow.model.WorkDomainFlowStep
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Sign-up step two: creates the trial network from what the flow collected. The server answers
 * with a sign-on link for the new network, which signs the admin in; then the survey follows.
 */
@AndroidEntryPoint
class WorkDomainSignupNetworkFragment : Hilt_WorkDomainSignupNetworkFragment() {

    @Inject
    lateinit var analytics: OnboardingAnalytics

    @Inject
    lateinit var dynamicLinkHandler: DynamicLinkHandler

    @Inject
    lateinit var languageManager: LanguageManager

    @Inject
    lateinit var logger: Logger

    private lateinit var binding: FragmentWorkDomainSignupNetworkBinding

    private val viewModel: WorkDomainSignupNetworkViewModel by viewModels()

    private val activityViewModel: WorkDomainFlowActivityViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWorkDomainSignupNetworkBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.fragmentWorkDomainSignupNetworkToolbar) {
            navigationIcon = ThemedIcons.loadIcon("ic_back")
            title = viewModel.string("work_domain_signup_network_title")
            setNavigationOnClickListener {
                activityViewModel.trackScreenAction(AnalyticsScreen.Network, "back", null, viewModel.viewTime())
                activityViewModel.emitScreen(WorkDomainStep.BACK)
            }
        }
        binding.workDomainSignupNetworkName.hint = viewModel.string("network_name")
        binding.workDomainSignupNetworkNameSubtitle.text = viewModel.string("network_name_subtitle")
        binding.workDomainSignupIndustrySpinner.hint = viewModel.string("industry")
        binding.workDomainSignupNumberUsersSpinner.hint = viewModel.string("number_of_users")
        binding.workDomainSignupPhone.hint = viewModel.string("phone_number")
        binding.workDomainSignupConsent.text = viewModel.consentText()
        binding.workDomainSignupActionButton.text = viewModel.string("button_create_network")
        (activityViewModel.chosenNetworkName ?: activityViewModel.getDefaultNetworkName())?.let {
            binding.workDomainSignupNetworkName.editText?.setText(it)
        }
        (binding.workDomainSignupIndustrySpinner.editText as? AutoCompleteTextView)?.setAdapter(
            ArrayAdapter(requireContext(), R.layout.work_domain_signup_spinner_item, viewModel.industries().map(viewModel::industryText))
        )
        (binding.workDomainSignupNumberUsersSpinner.editText as? AutoCompleteTextView)?.setAdapter(
            ArrayAdapter(requireContext(), R.layout.work_domain_signup_spinner_item, viewModel.teamSizes())
        )
        binding.workDomainSignupActionButton.setOnClickListener { onCreateNetwork() }
        FlowExtensions.collectFlow(viewLifecycleOwner, viewModel.inProgress(), FlowCollector {
            binding.workDomainSignupActionButton.isEnabled = !it
        })
        FlowExtensions.collectFlow(viewLifecycleOwner, viewModel.result(), FlowCollector(::onResult))
    }

    override fun onResume() {
        super.onResume()
        activityViewModel.trackScreen(AnalyticsScreen.Network)
    }

    private fun selectedIndustry(): String? {
        val text = binding.workDomainSignupIndustrySpinner.editText?.text?.toString() ?: return null
        return viewModel.industries().firstOrNull { viewModel.industryText(it) == text }?.label
    }

    private fun onCreateNetwork() {
        val networkName = binding.workDomainSignupNetworkName.editText?.text?.toString()?.trim() ?: ""
        val industry = selectedIndustry()
        val teamSize = binding.workDomainSignupNumberUsersSpinner.editText?.text?.toString() ?: ""
        binding.workDomainSignupNetworkName.error = if (networkName.isEmpty()) viewModel.string("error_network_name_empty") else null
        binding.workDomainSignupIndustrySpinner.error = if (industry == null) viewModel.string("error_select_industry") else null
        binding.workDomainSignupNumberUsersSpinner.error = if (teamSize.isEmpty()) viewModel.string("error_select_number_of_users") else null
        if (networkName.isEmpty() || industry == null || teamSize.isEmpty()) return
        activityViewModel.chosenNetworkName = networkName
        viewModel.createNetwork(
            networkName = networkName,
            adminName = activityViewModel.userName ?: "",
            adminEmail = activityViewModel.email ?: "",
            adminPassword = activityViewModel.adminPassword ?: "",
            companyName = activityViewModel.companyName ?: "",
            adminPhone = binding.workDomainSignupPhone.text.toString().trim(),
            industry = industry,
            customerPotential = teamSize,
            origin = WorkDomainFlowStep.fromOrigin(activityViewModel.origin),
            timestampSeconds = activityViewModel.getTimestampSeconds(),
        )
    }

    private suspend fun onResult(state: TrialCreationState) {
        val error = viewModel.errorText(state)
        if (state !is TrialCreationState.NetworkCreated) {
            logger.logWarning("(WorkDomainFlow) network creation failed: $state")
            binding.workDomainSignupNetworkName.error = error
            return
        }
        val networkName = binding.workDomainSignupNetworkName.editText?.text?.toString()?.trim() ?: ""
        activityViewModel.trackNetworkChoice(networkName)
        activityViewModel.trackScreenAction(AnalyticsScreen.Network, "primary_cta", "CreateNetwork", viewModel.viewTime())
        // The sign-on link signs the new admin in; the survey is shown meanwhile.
        if (state.mobileAso.isNotEmpty()) {
            val activity = requireActivity()
            dynamicLinkHandler.handleSignInLink(Uri.parse(state.mobileAso), activity, null, null)?.let { signIn ->
                activity.lifecycleScope.launch { signIn.collect { } }
            }
        }
        activityViewModel.emitScreen(WorkDomainStep.SIGN_UP_SURVEY)
    }
}
