package com.seldezo.ui.workDomainFlow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.seldezo.analytics.OnboardingAnalytics
import com.seldezo.core.images.ThemedIcons
import com.seldezo.databinding.FragmentWorkDomainSignupCompanyBinding
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.extensions.FlowExtensions
import com.seldezo.ui.workDomainFlow.analytics.AnalyticsScreen
import com.seldezo.ui.workDomainFlow.domain.WorkDomainStep
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector

/**
 * Sign-up step one: admin name, company and password. The names go to the activity model and the
 * network step follows with the suggested network name.
 */
@AndroidEntryPoint
class WorkDomainSignupCompanyFragment : Hilt_WorkDomainSignupCompanyFragment() {

    @Inject
    lateinit var analytics: OnboardingAnalytics

    @Inject
    lateinit var languageManager: LanguageManager

    private lateinit var binding: FragmentWorkDomainSignupCompanyBinding

    private val viewModel: WorkDomainSignupCompanyViewModel by viewModels()

    private val activityViewModel: WorkDomainFlowActivityViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWorkDomainSignupCompanyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.fragmentWorkDomainSignupCompanyToolbar) {
            navigationIcon = ThemedIcons.loadIcon("ic_back")
            title = languageManager.getString("work_domain_signup_company_title")
            setNavigationOnClickListener {
                activityViewModel.trackScreenAction(AnalyticsScreen.Company, "back", null, viewModel.viewTime())
                activityViewModel.emitScreen(WorkDomainStep.BACK)
            }
        }
        binding.workDomainSignupInputName.hint = languageManager.getString("name")
        binding.workDomainSignupInputCompanyName.hint = languageManager.getString("company_name")
        binding.workDomainSignupInputPassword.hint = languageManager.getString("password")
        binding.workDomainSignupInputPasswordSubtitle.text = languageManager.getString("password_requirements")
        binding.workDomainSignupActionButton.text = languageManager.getString("button_next")
        activityViewModel.userName?.let { binding.workDomainSignupInputName.editText?.setText(it) }
        activityViewModel.companyName?.let { binding.workDomainSignupInputCompanyName.editText?.setText(it) }
        binding.workDomainSignupActionButton.setOnClickListener { onContinue() }
        FlowExtensions.collectFlow(viewLifecycleOwner, viewModel.inProgress(), FlowCollector {
            binding.workDomainSignupActionButton.isEnabled = !it
        })
        FlowExtensions.collectFlow(viewLifecycleOwner, viewModel.suggestedNetworkName(), FlowCollector {
            activityViewModel.chosenNetworkName = it
            activityViewModel.trackScreenAction(AnalyticsScreen.Company, "primary_cta", "Next", viewModel.viewTime())
            activityViewModel.emitScreen(WorkDomainStep.SIGN_UP_NETWORK)
        })
    }

    override fun onResume() {
        super.onResume()
        activityViewModel.trackScreen(AnalyticsScreen.Company)
    }

    private fun text(layout: com.google.android.material.textfield.TextInputLayout): String =
        layout.editText?.text?.toString()?.trim() ?: ""

    private fun onContinue() {
        val name = text(binding.workDomainSignupInputName)
        val company = text(binding.workDomainSignupInputCompanyName)
        val password = binding.workDomainSignupInputPassword.editText?.text?.toString() ?: ""
        binding.workDomainSignupInputName.error = viewModel.nameError(name)
        binding.workDomainSignupInputCompanyName.error = viewModel.companyError(company)
        binding.workDomainSignupInputPassword.error = viewModel.passwordError(password)
        if (binding.workDomainSignupInputName.error != null ||
            binding.workDomainSignupInputCompanyName.error != null ||
            binding.workDomainSignupInputPassword.error != null) return
        activityViewModel.userName = name
        activityViewModel.companyName = company
        activityViewModel.adminPassword = password
        viewModel.continueWithCompany(company)
    }
}
