/*
 * Runs a two-step channel creation screen: the user names a channel, the name is checked for
 * availability, then users are picked and the channel is created. All screen data lives in state
 * flows, and one shared flow carries one-off events such as closing or the create result. The
 * current step decides what Back and Next do and which helper text is shown. A collector started
 * in init keeps the helper text in step with it. Translated strings are gathered once into a
 * content object, which resetContent rebuilds.
 */
package com.seldezo.ui.channelmanagement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.channelmanagement.domain.ChannelManagementDomain
import com.seldezo.ui.channelmanagement.domain.CheckChannelNameUseCase
import com.seldezo.ui.channelmanagement.domain.CreateChannelUseCase
import com.seldezo.ui.channelmanagement.model.ChannelEvent
import com.seldezo.ui.channelmanagement.model.ChannelSelectionMode
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CreateChannelViewModel @Inject constructor(
    private val languageManager: LanguageManager,
    private val checkChannelNameAvailabilityUseCase: CheckChannelNameUseCase,
    private val createChannelUseCase: CreateChannelUseCase,
    private val getAllNetworkUsersUseCase: ChannelManagementDomain,
) : ViewModel() {
    private val _screenState =
        MutableStateFlow<ChannelSelectionMode>(ChannelSelectionMode.ChannelNaming)
    val screenStateFlow: StateFlow<ChannelSelectionMode> = _screenState.asStateFlow()

    private val _channelName = MutableStateFlow("")
    val channelNameFlow: StateFlow<String> = _channelName

    private val _isLoading = MutableStateFlow(false)
    val isLoadingFlow: StateFlow<Boolean> = _isLoading

    private val _channelNameError = MutableStateFlow<String?>(null)
    val channelNameErrorFlow: StateFlow<String?> = _channelNameError

    private val _selectedUsers = MutableStateFlow<List<String>>(emptyList())
    val selectedUsersFlow = _selectedUsers.asStateFlow()

    private val _addUsersState = MutableStateFlow<AddUsersState>(AddUsersState.Initial)
    val addUsersStateFlow: StateFlow<AddUsersState> = _addUsersState.asStateFlow()

    private val _event = MutableSharedFlow<ScreenEvent>()
    /**
     * Exposed as the mutable flow itself, so callers can emit as well as collect. With no replay
     * or buffer, an event emitted while nobody collects is dropped.
     */
    val eventsFlow: MutableSharedFlow<ScreenEvent> = _event

    /**
     * Declared above the init block so it is already built when init calls updateHelperText.
     */
    private val _content = MutableStateFlow(buildContent())
    val contentFlow = _content.asStateFlow()

    private val _helperText = MutableStateFlow("")
    val helperTextFlow: StateFlow<String>
        get() = _helperText

    init {
        updateHelperText()
        // A StateFlow hands a new collector its current value, so this runs once at once and then
        // on every step change. Setting the same step again does not rerun it, since equal values
        // are skipped.
        viewModelScope.launch {
            _screenState.collect { updateHelperText() }
        }
    }

    private fun buildContent() = ScreenContent(
        screenTitle = languageManager.translate("channel_management_create_channel_title"),
        addUsersScreenTitle = languageManager.translate("channel_management_create_channel_add_users_title"),
        namingDescription = languageManager.translate("channel_management_channel_naming_description"),
        namingHint = languageManager.translate("channel_management_channel_naming_hint"),
        namingCaption = languageManager.translate("channel_management_channel_naming_caption"),
        namingButtonText = languageManager.translate("channel_management_channel_naming_button_text"),
        channelNameExistsError = languageManager.translate("channel_management_channel_naming_channel_already_exists_error"),
        genericError = languageManager.translate("channel_management_channel_naming_generic_error"),
        addUsersHelperText = languageManager.translate("channel_management_add_users_screen_empty_users"),
    )

    /**
     * The text comes from the current content, so it follows both the step and the last translated
     * strings.
     */
    private fun updateHelperText() {
        val content = _content.value
        _helperText.value = when (_screenState.value) {
            is ChannelSelectionMode.ChannelNaming -> content.namingCaption
            is ChannelSelectionMode.UserSelection -> content.addUsersHelperText
        }
    }

    /**
     * Helper text is refreshed too, because it copies a string out of content. An error message
     * already held in the error flow keeps its old text.
     */
    fun resetContent() {
        _content.value = buildContent()
        updateHelperText()
    }

    fun onBackPressed() = handleBack()

    fun onNextPressed() = handleNext()

    private fun showAddUsers() {
        _screenState.value = ChannelSelectionMode.UserSelection
    }

    /**
     * Closing goes through a coroutine because emitting on the shared flow can suspend.
     */
    private fun handleBack() {
        when (_screenState.value) {
            is ChannelSelectionMode.ChannelNaming -> {
                // User is on step 1 and wants to close screen
                viewModelScope.launch { _event.emit(ScreenEvent.Closed) }
            }

            is ChannelSelectionMode.UserSelection -> {
                // User is on step 2 and wants to go back to channel naming page
                _screenState.value = ChannelSelectionMode.ChannelNaming
            }
        }
    }

    /**
     * If the name fails the local checks, Next does nothing and no error is shown.
     */
    private fun handleNext() {
        when (_screenState.value) {
            is ChannelSelectionMode.ChannelNaming -> {
                // User clicked on Next button on step 1
                if (isValidChannelName(_channelName.value)) {
                    checkChannelNameAvailability()
                }
            }

            is ChannelSelectionMode.UserSelection -> {
                createChannel()
            }
        }
    }

    /**
     * Every check uses the trimmed name, so outer spaces do not count. A name of 128 letters with
     * one space on each side is 130 long but passes. The regex matches the Unicode Other Symbol
     * category, which covers most emoji.
     */
    private fun isValidChannelName(channelName: String): Boolean {
        // No more than 128 characters long
        if (channelName.trim().length > 128) return false
        // No semicolons or any emojis are allowed
        if (channelName.trim().contains(";")) return false
        if (channelName.trim().contains(Regex("\\p{So}"))) return false
        return true
    }

    /**
     * Loading is set and the old error cleared before the launch, so the UI reacts at once. Only
     * an available ChannelExistsEvent moves to step 2. An unavailable name gives the exists error,
     * and any other result or exception gives the generic error. The finally block clears loading
     * on every path.
     */
    private fun checkChannelNameAvailability() {
        _isLoading.value = true
        _channelNameError.value = null
        viewModelScope.launch {
            try {
                val event = checkChannelNameAvailabilityUseCase.check(_channelName.value.trim())

                if (event is ChannelEvent.ChannelExistsEvent) {
                    if (event.isAvailable) {
                        showAddUsers()
                    } else {
                        _channelNameError.value = _content.value.channelNameExistsError
                    }
                } else {
                    _channelNameError.value = _content.value.genericError
                }
            } catch (ex: Exception) {
                _channelNameError.value = _content.value.genericError
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * Any result other than ChannelCreated becomes CreateFailedEvent. The step stays on user
     * selection, so Next can try again. Loading is cleared only after the event has been handed to
     * the collectors.
     */
    private fun createChannel() {
        // create channel call
        _isLoading.value = true
        _channelNameError.value = null
        viewModelScope.launch {
            val channel =
                createChannelUseCase.create(_channelName.value.trim(), _selectedUsers.value)
            if (channel is ChannelEvent.ChannelCreated) {
                _event.emit(ScreenEvent.ChannelCreatedEvent(_channelName.value))
            } else {
                _event.emit(ScreenEvent.CreateFailedEvent)
            }
            _isLoading.value = false
            _channelNameError.value = null
        }
    }

    /**
     * Nothing in this class calls this, so the screen must trigger it. A UserList with no users
     * becomes Empty, and any other result becomes Failed.
     */
    fun loadUsers() {
        viewModelScope.launch {
            _addUsersState.value = AddUsersState.Loading
            val result = getAllNetworkUsersUseCase.getAllUsers()
            if (result is ChannelEvent.UserList) {
                if (result.users.isNotEmpty()) {
                    _addUsersState.value = AddUsersState.Loaded(result.users)
                } else {
                    _addUsersState.value = AddUsersState.Empty
                }
            } else {
                _addUsersState.value = AddUsersState.Failed
            }
        }
    }

    /**
     * Adds the user if absent and removes it if present, so the list holds no duplicates. From [a,
     * b], toggling b gives [a] and toggling c gives [a, b, c]. The update retries on contention,
     * so concurrent toggles are not lost.
     */
    fun toggleUser(user: String) {
        _selectedUsers.update { current ->
            if (current.contains(user)) current - user else current + user
        }
    }

    /**
     * Invalid input is ignored, so the stored name keeps its last valid value. The name is stored
     * untrimmed and trimmed only where it is checked or sent. A valid edit clears any shown error.
     */
    fun setChannelName(channelName: String) {
        if (isValidChannelName(channelName)) {
            _channelName.value = channelName
            if (_channelNameError.value != null)
                _channelNameError.value = null
        }
    }

}
