/*
 * Renders the two-step channel creation flow from view model state: each flow is collected as
 * lifecycle-aware Compose state, and the current step picks the naming form or the user selection
 * form. A keyed effect asks for users the first time user selection appears, and AnimatedContent
 * slides between steps in a direction set by the target step. All input goes straight back to the
 * view model, which owns the state and the step changes.
 */
package com.seldezo.ui.channelmanagement

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.seldezo.ui.channelmanagement.model.ChannelSelectionMode
import com.seldezo.ui.theme.LocalDimens

@Composable
fun CreateChannelScreen(
    modifier: Modifier = Modifier,
    createChannelViewModel: CreateChannelViewModel,
) {
    val dimens = LocalDimens.current
    // Collection pauses while the lifecycle is below STARTED; the small readers at the end of the
    // file read value during composition, so each change recomposes the parts that read it.
    val screenState = createChannelViewModel.screenStateFlow.collectAsStateWithLifecycle()
    val channelName = createChannelViewModel.channelNameFlow.collectAsStateWithLifecycle()
    val isLoading = createChannelViewModel.isLoadingFlow.collectAsStateWithLifecycle()
    val channelNameError = createChannelViewModel.channelNameErrorFlow.collectAsStateWithLifecycle()
    val uiText = createChannelViewModel.contentFlow.collectAsStateWithLifecycle()

    // Load the user list once the user selection step is shown for the first time
    LaunchedEffect(screenState.getStep()) {
        // Both checks are needed because the effect re-runs on every step change; returning to
        // user selection after going back loads nothing unless the add-users state is still
        // Initial.
        if (screenState.getStep() is ChannelSelectionMode.UserSelection
            && createChannelViewModel.addUsersStateFlow.value is AddUsersState.Initial
        ) {
            createChannelViewModel.loadUsers()
        }
    }

    // Moving to user selection slides the new content in from the right and the old out to the
    // left; any other target reverses this, so going back reads as a backward move. Clipping is
    // off so content is not cut while the size animates.
    AnimatedContent(
        targetState = screenState.getStep(),
        transitionSpec = {
            (if (targetState is ChannelSelectionMode.UserSelection) {
                (slideInHorizontally { width -> width } + fadeIn()) togetherWith
                        (slideOutHorizontally { width -> -width } + fadeOut())
            } else {
                (slideInHorizontally { width -> -width } + fadeIn()) togetherWith
                        (slideOutHorizontally { width -> width } + fadeOut())
            }).using(SizeTransform(clip = false))
        },
    ) { screenType ->
        when (screenType) {
            is ChannelSelectionMode.ChannelNaming -> {
                // Next here and Create on the next step both call onNextPressed, so what a press
                // does is left to the view model.
                ChannelCreateForm(
                    modifier = modifier
                        .padding(
                            horizontal = dimens.grid3Value,
                            vertical = dimens.grid4Value,
                        ),
                    title = channelName.getTitle(),
                    channelNamePlaceholder = uiText.getContent().namingHint,
                    createChannelButtonText = uiText.getContent().namingButtonText,
                    channelNameLabel = uiText.getContent().namingDescription,
                    topBarTitle = uiText.getContent().screenTitle,
                    onBackPressed = createChannelViewModel::onBackPressed,
                    isLoading = isLoading.isBusy(),
                    channelNameError = channelNameError.getMessage(),
                    onChannelNameChanged = createChannelViewModel::setChannelName,
                    onNextButtonPressed = {
                        createChannelViewModel.onNextPressed()
                    }
                )
            }
            is ChannelSelectionMode.UserSelection -> {
                // The add-users and selected-users flows are collected only inside this branch, so
                // they are observed just while this step is composed; the create button reuses the
                // naming button text.
                ChannelTypeSelector(
                    modifier = modifier
                        .padding(
                            horizontal = dimens.grid3Value,
                            vertical = dimens.grid4Value,
                        ),
                    dynamicChannelTitle = uiText.getContent().addUsersScreenTitle,
                    dynamicChannelDescription = uiText.getContent().addUsersHelperText,
                    addUsersState = createChannelViewModel.addUsersStateFlow.collectAsStateWithLifecycle(),
                    selectedUsers = createChannelViewModel.selectedUsersFlow.collectAsStateWithLifecycle(),
                    onToggleUser = { userId -> createChannelViewModel.toggleUser(userId) },
                    createButtonText = uiText.getContent().namingButtonText,
                    onCreatePressed = createChannelViewModel::onNextPressed,
                )
            }
        }
    }
}

/**
 * These readers only return value; reading it inside composition is what subscribes the caller to
 * changes.
 */
private fun State<ScreenContent>.getContent(): ScreenContent {
    return value
}

private fun State<String>.getTitle(): String {
    return value
}

private fun State<ChannelSelectionMode>.getStep(): ChannelSelectionMode {
    return value
}

private fun State<Boolean>.isBusy(): Boolean {
    return value
}

private fun State<String?>.getMessage(): String? {
    return value
}
