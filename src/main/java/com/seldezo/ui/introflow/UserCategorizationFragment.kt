package com.seldezo.ui.introflow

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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import com.seldezo.core.SignInManager
import com.seldezo.localization.LanguageManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The intro survey: how the app will be used, then in which industry. Answers go to the shared
 * intro flow through [UserCategorizationViewModel]; skipping cancels the survey.
 */
@AndroidEntryPoint
class UserCategorizationFragment : Hilt_UserCategorizationFragment() {

    @Inject
    lateinit var locale: LanguageManager

    @Inject
    lateinit var signInManager: SignInManager

    private val viewModel: UserCategorizationViewModel by viewModels()

    private val flowState = mutableStateOf(IntroFlowControl.FlowState.CollectingUseType)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A new survey starts from its first question.
        if (savedInstanceState == null) viewModel.reset()
        return ComposeView(requireContext()).apply {
            setContent { Survey() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.state.observe(viewLifecycleOwner) { flowState.value = it }
    }

    @Composable
    private fun Survey() {
        val state by flowState
        var consent by remember { mutableStateOf(viewModel.getHasConsent()) }
        Column(modifier = Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState())) {
            when (state) {
                IntroFlowControl.FlowState.CollectingUseIndustry -> {
                    Text(text = locale.getString("user_categorization_industry_title"))
                    industriesFor(viewModel.useType).forEach { industry ->
                        Choice(locale.getString("use_industry_${industry.label}")) { viewModel.selectUseIndustry(industry) }
                    }
                }
                else -> {
                    Text(text = locale.getString("user_categorization_use_type_title"))
                    UseType.entries.forEach { type ->
                        Choice(locale.getString("use_type_${type.label}")) { viewModel.selectUseType(type) }
                    }
                }
            }
            Row(modifier = Modifier.padding(top = 16.dp)) {
                Checkbox(checked = consent, onCheckedChange = {
                    consent = it
                    viewModel.setHasConsent(it)
                })
                Text(text = locale.getString("user_categorization_consent"), modifier = Modifier.padding(start = 8.dp))
            }
            TextButton(onClick = { viewModel.cancel() }) {
                Text(text = locale.getString("skip"))
            }
        }
    }

    @Composable
    private fun Choice(text: String, onClick: () -> Unit) {
        Text(text = text, modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp))
    }

    /**
     * Work users choose among the trades; friends-and-family users among the personal uses. The
     * entries are declared in that order, with Other last for both.
     */
    private fun industriesFor(useType: UseType?): List<UseIndustry> {
        val personalStart = UseIndustry.TalkWithFriendsAndFamily.ordinal
        return when (useType) {
            UseType.Work -> UseIndustry.entries.filter { it.ordinal < personalStart || it == UseIndustry.Other }
            else -> UseIndustry.entries.filter { it.ordinal >= personalStart }
        }
    }
}
