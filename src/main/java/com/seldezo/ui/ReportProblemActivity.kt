package com.seldezo.ui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.seldezo.R
import com.seldezo.analytics.AnalyticsController
import com.seldezo.ui.theme.SeldezoTheme
import com.seldezo.ui.theme.components.TopAppBar
import com.seldezo.util.ActivityPermissionsHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Lets the user describe a problem and send it to support with the diagnostic log.
 */
@AndroidEntryPoint
class ReportProblemActivity : Hilt_ReportProblemActivity() {

    @Inject
    lateinit var analytics: AnalyticsController

    private val viewModel: ReportProblemViewModel by viewModels<ReportProblemViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val composeView = layoutInflater.inflate(R.layout.activity_report_problem, null) as ComposeView
        setContentView(composeView)
        composeView.setContent {
            SeldezoTheme(ActivityPermissionsHelper.isDarkTheme(this)) {
                val sending by viewModel.sendingFlow.collectAsStateWithLifecycle()
                val sent by viewModel.sentFlow.collectAsStateWithLifecycle()
                var problem by remember { mutableStateOf("") }
                LaunchedEffect(sent) { if (sent) finish() }
                Column {
                    TopAppBar(title = viewModel.title, onNavigationClick = { finish() })
                    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                        Text(text = viewModel.description, style = MaterialTheme.typography.body1)
                        OutlinedTextField(
                            value = problem,
                            onValueChange = { problem = it },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !sending,
                            minLines = 4,
                        )
                        Button(
                            onClick = { viewModel.send(problem) },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !sending,
                        ) {
                            Text(viewModel.sendText)
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        analytics.trackScreen("ReportProblem")
    }
}
