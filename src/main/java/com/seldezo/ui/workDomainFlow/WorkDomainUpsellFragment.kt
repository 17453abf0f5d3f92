package com.seldezo.ui.workDomainFlow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.seldezo.analytics.OnboardingAnalytics
import com.seldezo.core.images.ThemedIcons
import com.seldezo.databinding.FragmentWorkDomainUpsellBinding
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.theme.components.PrimaryAndSecondaryCta
import com.seldezo.ui.theme.components.model.ButtonModel
import com.seldezo.ui.workDomainFlow.analytics.AnalyticsScreen
import com.seldezo.ui.workDomainFlow.domain.WorkDomainStep
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Offers a work network to a user who entered a private email. Accepting goes back to the email
 * screen for a work address; dismissing goes on with the consumer sign-up.
 */
@AndroidEntryPoint
class WorkDomainUpsellFragment : Hilt_WorkDomainUpsellFragment() {

    @Inject
    lateinit var languageManager: LanguageManager

    @Inject
    lateinit var analytics: OnboardingAnalytics

    private val viewModel: WorkDomainUpsellViewModel by viewModels()

    private val activityViewModel: WorkDomainFlowActivityViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentWorkDomainUpsellBinding.inflate(inflater, container, false)
        val state = viewModel.viewState()
        with(binding.fragmentWorkDomainUpsellToolbar) {
            navigationIcon = ThemedIcons.loadIcon("ic_back")
            setNavigationOnClickListener { onDismiss() }
        }
        binding.composeViewWorkDomainWorkspaceUpsell.setContent {
            Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(text = state.title)
                    Text(text = state.subtitle)
                    listOf(state.itemOneText, state.itemTwoText, state.itemThreeText,
                        state.itemFourText, state.itemFiveText, state.itemSixText).forEach {
                        Text(text = it, modifier = Modifier.padding(top = 8.dp))
                    }
                    Text(text = state.consentText.text, modifier = Modifier.padding(top = 16.dp))
                }
                PrimaryAndSecondaryCta(
                    primaryCta = ButtonModel(text = state.buttonText, onClick = { onAccept(state.buttonText) }),
                    secondaryCta = ButtonModel(text = viewModel.dismissText(), onClick = ::onDismiss),
                )
            }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        activityViewModel.trackScreen(AnalyticsScreen.Upsell)
    }

    private fun onAccept(text: String) {
        activityViewModel.trackScreenAction(AnalyticsScreen.Upsell, "primary_cta", text, viewModel.viewTime())
        activityViewModel.emitScreen(WorkDomainStep.BACK)
    }

    private fun onDismiss() {
        activityViewModel.trackScreenAction(AnalyticsScreen.Upsell, "dismiss", null, viewModel.viewTime())
        activityViewModel.upsellDismissed = true
        activityViewModel.emitScreen(WorkDomainStep.OLD_SIGNUP)
    }
}
