package com.seldezo.ui.channelmanagement

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.seldezo.R
import com.seldezo.ui.theme.LocalDimens
import com.seldezo.ui.theme.SeldezoTheme
import com.seldezo.ui.theme.components.TopAppBar
import com.seldezo.util.ActivityPermissionsHelper
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Adds workspace users to the existing channel named by [EXTRA_CHANNEL_NAME].
 */
@AndroidEntryPoint
class AddUsersExistingChannelActivity : Hilt_AddUsersExistingChannelActivity() {

    private val viewModel: AddUsersExistingChannelViewModel by viewModels<AddUsersExistingChannelViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val channelName = intent.getStringExtra(EXTRA_CHANNEL_NAME)
        if (channelName.isNullOrEmpty()) {
            finish()
            return
        }
        setContentView(R.layout.activity_add_users_existing_channel)
        findViewById<ComposeView>(R.id.activityAddUsersExistingChannelComposeView)!!.setContent {
            SeldezoTheme(ActivityPermissionsHelper.isDarkTheme(this)) {
                val isLoading by viewModel.isLoadingFlow.collectAsStateWithLifecycle()
                val dimens = LocalDimens.current
                Column {
                    TopAppBar(title = viewModel.title, onNavigationClick = { finish() })
                    ChannelTypeSelector(
                        modifier = Modifier.padding(horizontal = dimens.grid3Value, vertical = dimens.grid4Value),
                        dynamicChannelTitle = channelName,
                        dynamicChannelDescription = viewModel.emptyUsersText,
                        addUsersState = viewModel.addUsersStateFlow.collectAsStateWithLifecycle(),
                        selectedUsers = viewModel.selectedUsersFlow.collectAsStateWithLifecycle(),
                        onToggleUser = viewModel::toggleUser,
                        createButtonText = viewModel.addButtonText,
                        onCreatePressed = { if (!isLoading) viewModel.addUsers(channelName) },
                    )
                }
            }
        }
        viewModel.loadUsers(channelName)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventsFlow.collect { event ->
                    if (event is ScreenEvent.ChannelCreatedEvent) {
                        showDialogWithAction(
                            _locale.getString("channel_management_add_users_existing_channel_dialog_successful_body")
                        ) { finish() }
                    } else {
                        showDialogMessage(
                            _locale.getString("channel_management_add_users_existing_channel_dialog_failed_body"), null
                        )
                    }
                }
            }
        }
    }

    companion object {
        /** The name of the channel that users are added to. */
        const val EXTRA_CHANNEL_NAME = "channel_name"
    }
}
