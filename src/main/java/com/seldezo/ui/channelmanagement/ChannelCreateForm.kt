package com.seldezo.ui.channelmanagement

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.seldezo.ui.theme.components.TopAppBar

/**
 * Step 1 of channel creation: the channel name field with its error or caption, and the button
 * that checks the name and moves on.
 */
@Composable
fun ChannelCreateForm(
    modifier: Modifier = Modifier,
    title: String,
    channelNamePlaceholder: String,
    createChannelButtonText: String,
    channelNameLabel: String,
    topBarTitle: String,
    onBackPressed: () -> Unit,
    isLoading: Boolean,
    channelNameError: String?,
    onChannelNameChanged: (String) -> Unit,
    onNextButtonPressed: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        TopAppBar(title = topBarTitle, onNavigationClick = onBackPressed)
        Column(modifier = modifier) {
            Text(text = channelNameLabel, style = MaterialTheme.typography.body1)
            Spacer(Modifier.height(16.dp))
            OutlinedTextField(
                value = title,
                onValueChange = onChannelNameChanged,
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text(channelNamePlaceholder) },
                singleLine = true,
                enabled = !isLoading,
                isError = channelNameError != null,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onNext = { onNextButtonPressed() }),
            )
            if (channelNameError != null) {
                Text(
                    text = channelNameError,
                    color = MaterialTheme.colors.error,
                    style = MaterialTheme.typography.caption,
                )
            }
            Spacer(Modifier.height(24.dp))
            Button(
                onClick = onNextButtonPressed,
                modifier = Modifier.fillMaxWidth(),
                enabled = !isLoading && title.isNotBlank(),
            ) {
                if (isLoading) {
                    CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                } else {
                    Text(createChannelButtonText)
                }
            }
        }
    }
}
