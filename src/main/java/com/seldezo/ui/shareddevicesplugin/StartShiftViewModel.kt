/*
 * Holds the start-shift screen's state as private MutableLiveData exposed through read-only
 * LiveData, each seeded from the plugin environment in init. User actions arrive as setName,
 * setAvatar and the shift calls. submitShift and startShift pass handleShiftResult as their
 * callback, and it turns each Shifts result into error text, the loading flag or the selected
 * flag. Button text and error visibility are derived with map, so they follow those flags without
 * extra calls. A pttBus listener lets the screen close itself, and a companion counter tracks live
 * instances.
 */
package com.seldezo.ui.shareddevicesplugin

import android.graphics.Bitmap
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.seldezo.core.R
import com.seldezo.core.images.IconColor
import com.seldezo.core.shareddevices.ShiftRequest
import com.seldezo.core.shareddevices.Shifts
import com.seldezo.plugins.MenuAction
import com.seldezo.plugins.PlugInEnvironment
import com.seldezo.plugins.PlugInViewModel
import com.seldezo.ui.profile.BitmapProfilePictureEncoder
import javax.inject.Inject
import kotlinx.coroutines.launch

class StartShiftViewModel @Inject constructor(environment: PlugInEnvironment) : PlugInViewModel(environment) {

    private val nameTip2 = MutableLiveData<String>()
    private val errorText2 = MutableLiveData<CharSequence>()
    private val nameHint2 = MutableLiveData<String>()
    private val nameInput = MutableLiveData<String>()
    private val accountName = MutableLiveData<String>()
    private val avatar = MutableLiveData<Bitmap?>()
    private val monitoring = MutableLiveData(false)
    private val lightTheme = MutableLiveData<Boolean>()
    private val finish = MutableLiveData(false)

    override val isActive: Boolean = true

    val nameTip: LiveData<String> = nameTip2
    val errorText: LiveData<CharSequence> = errorText2
    val nameHint: LiveData<String> = nameHint2
    val accountName_: LiveData<String> = accountName
    val loadingState: LiveData<Boolean> = monitoring
    val lightTheme_: LiveData<Boolean> = lightTheme
    val avatar_: LiveData<Bitmap?> = avatar
    val finishRequested: LiveData<Boolean> = finish

    /**
     * Init seeds an empty string, so the error view starts hidden; any non-empty error text makes
     * it visible.
     */
    val errorVisible: LiveData<Boolean> = errorText2.map { !it.isNullOrEmpty() }
    /**
     * Input that shifts.isValidName rejects is shown on the profile as an empty name; the raw
     * input stays in nameInput.
     */
    val name: LiveData<String> = nameInput.map { if (environment.shifts.isValidName(it.toString())) it else "" }
    /**
     * Shows the connecting label whenever loadingState is true and the start label otherwise.
     */
    val buttonText: LiveData<String> = loadingState.map {
        if (it) environment.languageManager.getString("status_channel_connecting") else environment.languageManager.getString("button_start")
    }

    val sharedDevicesEnabled: Boolean
        get() = environment.config.sharedDevicesEnabled.value

    val isConnected: Boolean
        get() = environment.isConnected

    init {
        mutableTitle.value = environment.languageManager.getString("start_shift_title")
        nameTip2.value = environment.languageManager.getString("start_shift_name_tip")
        errorText2.value = ""
        nameHint2.value = environment.languageManager.getString("start_shift_name_hint")
        nameInput.value = ""
        accountName.value = environment.accounts.current.username
        avatar.value = null
        mutableSelected.value = false
        monitoring.value = false
        lightTheme.value = environment.config.theme().value.isLight
        // Paired with the decrement in onCleared; isAnyActive reads this count.
        instanceCount++

        val supportAction = MenuAction(
            R.id.menu_support,
            "ic_help",
            IconColor.APPBAR
        ) {
            // The intent is cleared right after being set, so mutableIntent does not keep holding
            // it after this menu press.
            mutableIntent.value = environment.uiManager.supportIntent
            mutableIntent.value = null
            true
        }
        mutableItems.value = listOf(supportAction)

        viewModelScope.launch {
            environment.pttBus.eventFlow().collect {
                // Only this event type ends the screen; finishRequested then makes the binding
                // call finish on the activity.
                if (it.eventType == 169) {
                    finish.postValue(true)
                }
            }
        }
    }

    override fun restoreState(base: Bundle?) {
    }

    /**
     * Drops the held bitmap and balances the increment from init.
     */
    override fun onCleared() {
        super.onCleared()
        avatar.value = null
        instanceCount--
    }

    fun setName(s: String) {
        nameInput.value = s
    }

    fun setAvatar(picture: Bitmap?, camera: Boolean) {
        // postValue can be called off the main thread; the bitmap is applied later on the main
        // thread, not by the time this returns.
        avatar.postValue(picture)
    }

    fun startShift() {
        environment.shifts.startEmergencyShift { shiftResult -> handleShiftResult(shiftResult) }
    }

    fun stopShift() {
        environment.shifts.stopEmergency()
    }

    fun cancelShift() {
        environment.shifts.cancel()
    }

    fun submitShift() {
        // Set before sending, so the UI locks and shows the connecting text while the request is
        // out. handleShiftResult clears it on failure, idle, cancel or reconnect.
        monitoring.value = true
        // Uses the raw input, trimmed, not the filtered name shown on the profile.
        val name = nameInput.value.toString().trim()
        val encoder = BitmapProfilePictureEncoder()
        val picture = avatar.value
        val request = ShiftRequest(
            name,
            encoder.encodeThumbnail(picture),
            encoder.encodeLargePicture(picture)
        )
        environment.shifts.startShift(request) { shiftResult -> handleShiftResult(shiftResult) }
    }

    private fun handleShiftResult(result: Shifts.ShiftResult) {
        when (result) {
            // Leaves loading true, so the controls stay locked once the shift is done.
            Shifts.ShiftResult.Completed -> {
                mutableSelected.value = true
            }
            Shifts.ShiftResult.InProgress, Shifts.ShiftResult.SignedIn -> {
                errorText2.value = ""
                monitoring.value = true
            }
            is Shifts.ShiftResult.Failed -> {
                val error = result.error
                val text = environment.languageManager.getErrorText(error, null)
                // A null text keeps whatever error was shown before, but loading is still cleared.
                if (text != null) {
                    errorText2.value = text
                }
                monitoring.value = false
            }
            Shifts.ShiftResult.Idle,
            Shifts.ShiftResult.Cancelled -> {
                errorText2.value = ""
                monitoring.value = false
            }
            is Shifts.ShiftResult.Reconnecting -> {
                environment.logger.logDebug("$LOG_TAG startshift: reconnect = ${result.reconnect}")
                errorText2.value = ""
                monitoring.value = false
            }
        }
    }

    companion object {
        // Tag for logs
        private const val LOG_TAG = "(StartShiftViewModel)"

        // Number of active instances of StartShiftViewModel
        var instanceCount = 0
            private set
        /**
         * True while at least one instance has been created and not yet cleared.
         */
        fun isAnyActive(): Boolean = instanceCount > 0
    }

}
