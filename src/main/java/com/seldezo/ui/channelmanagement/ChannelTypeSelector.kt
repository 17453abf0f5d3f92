package com.seldezo.ui.channelmanagement

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Step 2 of channel creation: the workspace users to pick the channel's members from, and the
 * button that creates the channel.
 */
@Composable
fun ChannelTypeSelector(
    modifier: Modifier = Modifier,
    dynamicChannelTitle: String,
    dynamicChannelDescription: String,
    addUsersState: State<AddUsersState>,
    selectedUsers: State<List<String>>,
    onToggleUser: (String) -> Unit,
    createButtonText: String,
    onCreatePressed: () -> Unit,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(text = dynamicChannelTitle, style = MaterialTheme.typography.h6)
        when (val state = addUsersState.value) {
            is AddUsersState.Loaded -> LazyColumn(modifier = Modifier.weight(1f)) {
                items(state.users) { user ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onToggleUser(user) }
                            .padding(vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Checkbox(
                            checked = selectedUsers.value.contains(user),
                            onCheckedChange = { onToggleUser(user) },
                        )
                        Text(text = user)
                    }
                }
            }
            is AddUsersState.Initial, is AddUsersState.Loading -> CircularProgressIndicator()
            is AddUsersState.Empty, is AddUsersState.Failed -> {
                Text(text = dynamicChannelDescription, style = MaterialTheme.typography.body2)
                Spacer(Modifier.weight(1f))
            }
        }
        Spacer(Modifier.height(8.dp))
        Button(onClick = onCreatePressed, modifier = Modifier.fillMaxWidth()) {
            Text(createButtonText)
        }
    }
}
