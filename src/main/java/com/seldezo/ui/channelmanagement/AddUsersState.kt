package com.seldezo.ui.channelmanagement

/**
 * The state of the user list that a channel's members are picked from.
 */
sealed class AddUsersState {
    data object Initial : AddUsersState()
    data object Loading : AddUsersState()
    data class Loaded(val users: List<String>) : AddUsersState()
    data object Empty : AddUsersState()
    data object Failed : AddUsersState()
}
