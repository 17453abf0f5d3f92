package com.seldezo.ui.channelmanagement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.channelmanagement.domain.AddUsersIntoExistingChannelUseCase
import com.seldezo.ui.channelmanagement.domain.GetNetworkUsersNotInChannelUseCase
import com.seldezo.ui.channelmanagement.model.ChannelEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Picks workspace users that are not yet in a channel and adds them to it.
 */
class AddUsersExistingChannelViewModel @Inject constructor(
    private val languageManager: LanguageManager,
    private val getUsersNotInChannelUseCase: GetNetworkUsersNotInChannelUseCase,
    private val addUsersUseCase: AddUsersIntoExistingChannelUseCase,
) : ViewModel() {
    private val _addUsersState = MutableStateFlow<AddUsersState>(AddUsersState.Initial)
    val addUsersStateFlow: StateFlow<AddUsersState> = _addUsersState.asStateFlow()

    private val _selectedUsers = MutableStateFlow<List<String>>(emptyList())
    val selectedUsersFlow: StateFlow<List<String>> = _selectedUsers.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoadingFlow: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _event = MutableSharedFlow<ScreenEvent>()
    val eventsFlow: SharedFlow<ScreenEvent> = _event

    val title: String get() = languageManager.translate("channel_management_create_channel_add_users_title")
    val emptyUsersText: String get() = languageManager.translate("channel_management_add_users_screen_empty_users")
    val addButtonText: String get() = languageManager.translate("channel_management_channel_naming_button_text")

    /** Loads the candidates once; later calls keep the list already loaded, and a failed load runs again. */
    fun loadUsers(channelName: String) {
        if (_addUsersState.value !is AddUsersState.Initial && _addUsersState.value !is AddUsersState.Failed) return
        _addUsersState.value = AddUsersState.Loading
        viewModelScope.launch {
            val result = getUsersNotInChannelUseCase.getUsers(channelName)
            _addUsersState.value = when {
                result !is ChannelEvent.UserList -> AddUsersState.Failed
                result.users.isEmpty() -> AddUsersState.Empty
                else -> AddUsersState.Loaded(result.users)
            }
        }
    }

    fun toggleUser(user: String) {
        _selectedUsers.update { current -> if (current.contains(user)) current - user else current + user }
    }

    /** Adds the picked users; nothing is sent while no user is picked or a request runs. */
    fun addUsers(channelName: String) {
        if (_selectedUsers.value.isEmpty() || _isLoading.value) return
        _isLoading.value = true
        viewModelScope.launch {
            try {
                val result = addUsersUseCase.addUsers(channelName, _selectedUsers.value)
                _event.emit(
                    if (result is ChannelEvent.ChannelCreated) ScreenEvent.ChannelCreatedEvent(channelName)
                    else ScreenEvent.CreateFailedEvent
                )
            } finally {
                _isLoading.value = false
            }
        }
    }
}
