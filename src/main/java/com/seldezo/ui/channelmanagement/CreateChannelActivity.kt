package com.seldezo.ui.channelmanagement

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.seldezo.R
import com.seldezo.ui.theme.SeldezoTheme
import com.seldezo.util.ActivityPermissionsHelper
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Creates a channel in two steps (name, then members) on the work console.
 */
@AndroidEntryPoint
class CreateChannelActivity : Hilt_CreateChannelActivity() {

    private val viewModel: CreateChannelViewModel by viewModels<CreateChannelViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_channel)
        findViewById<ComposeView>(R.id.activityCreateChannelComposeView)!!.setContent {
            SeldezoTheme(ActivityPermissionsHelper.isDarkTheme(this)) {
                CreateChannelScreen(createChannelViewModel = viewModel)
            }
        }
        // Back goes from the user step to the naming step; on the naming step the model closes
        // the screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = viewModel.onBackPressed()
        })
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventsFlow.collect { onScreenEvent(it) }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The language may have changed while the screen was away.
        viewModel.resetContent()
    }

    private fun onScreenEvent(event: ScreenEvent) {
        when (event) {
            is ScreenEvent.Closed -> finish()
            is ScreenEvent.ChannelCreatedEvent -> showDialogWithAction(
                _locale.getString("channel_management_create_channel_dialog_creation_successful_body")
            ) { finish() }
            is ScreenEvent.CreateFailedEvent -> showDialogMessage(
                _locale.getString("channel_management_create_channel_dialog_creation_failed_body"), null
            )
        }
    }
}
