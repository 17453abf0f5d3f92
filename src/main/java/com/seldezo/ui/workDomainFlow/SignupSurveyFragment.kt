package com.seldezo.ui.workDomainFlow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.seldezo.analytics.OnboardingAnalytics
import com.seldezo.databinding.FragmentSignupSurveyBinding
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.theme.components.PrimaryAndSecondaryCta
import com.seldezo.ui.theme.components.model.ButtonModel
import com.seldezo.ui.workDomainFlow.analytics.AnalyticsScreen
import com.seldezo.ui.workDomainFlow.domain.WorkDomainStep
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Last step of the work sign-up: the user picks how the network will be used, then the flow ends.
 */
@AndroidEntryPoint
class SignupSurveyFragment : Hilt_SignupSurveyFragment() {

    @Inject
    lateinit var analytics: OnboardingAnalytics

    @Inject
    lateinit var languageManager: LanguageManager

    private val viewModel: SignupSurveyViewModel by viewModels()

    private val activityViewModel: WorkDomainFlowActivityViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSignupSurveyBinding.inflate(inflater, container, false)
        binding.fragmentSignupSurveyToolbar.title = viewModel.title()
        binding.fragmentSignupSurveyComposeView.setContent {
            var selected by remember { mutableStateOf(viewModel.selected) }
            Column(modifier = Modifier.fillMaxSize()) {
                Column(modifier = Modifier.weight(1f)) {
                    viewModel.choices().forEach { type ->
                        Row(modifier = Modifier.fillMaxWidth().clickable {
                            viewModel.select(type)
                            selected = type
                        }.padding(16.dp)) {
                            RadioButton(selected = selected == type, onClick = {
                                viewModel.select(type)
                                selected = type
                            })
                            Text(text = viewModel.choiceText(type), modifier = Modifier.padding(start = 8.dp))
                        }
                    }
                }
                PrimaryAndSecondaryCta(
                    primaryCta = ButtonModel(text = viewModel.continueText(), onClick = ::onContinue)
                )
            }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        activityViewModel.trackScreen(AnalyticsScreen.SignupSurvey)
    }

    /** Nothing chosen yet keeps the user on the screen. */
    private fun onContinue() {
        val type = viewModel.selected ?: return
        activityViewModel.trackScreenAction(AnalyticsScreen.SignupSurvey, "primary_cta", type.label, viewModel.viewTime())
        activityViewModel.emitScreen(WorkDomainStep.FINISH)
    }
}
