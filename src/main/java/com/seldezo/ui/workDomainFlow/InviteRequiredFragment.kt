package com.seldezo.ui.workDomainFlow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.seldezo.R
import com.seldezo.core.images.ThemedIcons
import com.seldezo.databinding.FragmentInviteRequiredBinding
import com.seldezo.ui.theme.components.IllustrationCard
import com.seldezo.ui.theme.components.PrimaryAndSecondaryCta
import com.seldezo.ui.theme.components.model.ButtonModel
import com.seldezo.ui.theme.components.model.IllustrationModel
import com.seldezo.ui.workDomainFlow.analytics.AnalyticsScreen
import com.seldezo.ui.workDomainFlow.domain.WorkDomainStep
import dagger.hilt.android.AndroidEntryPoint

/**
 * Tells the user that an admin has to invite them. The "trialDomain" argument is set when the
 * email's domain already runs a trial.
 */
@AndroidEntryPoint
class InviteRequiredFragment : Hilt_InviteRequiredFragment() {

    private val viewModel: InviteRequiredViewModel by viewModels()

    private val activityViewModel: WorkDomainFlowActivityViewModel by activityViewModels()

    private fun trialDomain(): String? = arguments?.getString("trialDomain")

    private fun screen(): AnalyticsScreen =
        if (trialDomain() != null) AnalyticsScreen.ActiveTrialInviteRequired else AnalyticsScreen.JoinTeamInviteRequired

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentInviteRequiredBinding.inflate(inflater, container, false)
        binding.fragmentInviteRequiredToolbar.navigationIcon = ThemedIcons.loadIcon("ic_back")
        binding.fragmentInviteRequiredToolbar.setNavigationOnClickListener { onDone(WorkDomainStep.BACK, "back", null) }
        val domain = trialDomain()
        binding.fragmentInviteRequiredComposeView.setContent {
            Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top) {
                IllustrationCard(
                    modifier = Modifier.weight(1f),
                    model = IllustrationModel(
                        imageResId = R.mipmap.join_team_light,
                        title = viewModel.title(domain),
                        subtitle = viewModel.subtitle(domain),
                    )
                )
                PrimaryAndSecondaryCta(
                    primaryCta = ButtonModel(
                        text = viewModel.primaryText(),
                        onClick = { onDone(WorkDomainStep.FINISH, "primary_cta", viewModel.primaryText()) },
                    ),
                    secondaryCta = ButtonModel(
                        text = viewModel.secondaryText(),
                        onClick = { onDone(WorkDomainStep.BACK, "secondary_cta", viewModel.secondaryText()) },
                    )
                )
            }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        activityViewModel.trackScreen(screen())
    }

    private fun onDone(step: WorkDomainStep, action: String, text: String?) {
        activityViewModel.trackScreenAction(screen(), action, text, viewModel.viewTime())
        activityViewModel.emitScreen(step)
    }
}
