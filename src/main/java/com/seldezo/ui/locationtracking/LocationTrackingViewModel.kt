/*
 * Holds the location permission screen's texts and decides when the screen may close. It snapshots
 * the foreground grant at creation and in onResume. In onPause it compares the current grant with
 * that snapshot, refreshes the location service if needed and publishes showBackgroundPrompt.
 * Labels are loaded at creation and again in onStop.
 */
package com.seldezo.ui.locationtracking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seldezo.ui.introflow.IntroPermissions
import com.seldezo.ui.viewmodel.AdvancedViewModel

class LocationTrackingViewModel(environment: LocationTrackingEnvironment) : AdvancedViewModel<LocationTrackingEnvironment>(environment) {
    private val titleSource = MutableLiveData<String>()
    private val messageSource = MutableLiveData<String>()

    private val descriptionSource = MutableLiveData<String>()

    private val buttonTextSource = MutableLiveData<String>()

    private val backgroundPromptSource = MutableLiveData<Boolean>()

    private var locationGranted = false

    val title: LiveData<String> = titleSource
    val message: LiveData<String> = messageSource
    val description: LiveData<String> = descriptionSource
    val buttonText: LiveData<String> = buttonTextSource
    val showBackgroundPrompt: LiveData<Boolean> = backgroundPromptSource

    init {
        locationGranted = environment.isLocationGranted()
        loadLabels()
    }

    private fun loadLabels() {
        setIfChanged(titleSource, getLocalizedString("location_permission_title"))
        setIfChanged(messageSource, getLocalizedString("location_permission_message"))
        setIfChanged(descriptionSource, getLocalizedString("location_permission_description"))
        setIfChanged(buttonTextSource, getLocalizedString("button_continue"))
    }

    override fun onStop() {
        super.onStop()
        loadLabels()
    }

    override fun onResume() {
        super.onResume()
        locationGranted = environment.isLocationGranted()
    }

    override fun onPause() {
        super.onPause()
        val nowLocationGranted = environment.isLocationGranted()
        // Location was granted while the screen was away, so the service picks it up
        if (nowLocationGranted && !locationGranted) {
            environment.restartService()
        }
        locationGranted = nowLocationGranted
        // This is true once the prompt flag was stored, or when both foreground and background
        // location are granted; the activity finishes on true.
        backgroundPromptSource.value = environment.wasBackgroundPromptShown() || (nowLocationGranted && environment.isBackgroundLocationGranted())
    }

    fun requestPermission() {
        // The flag is set before the request, so it is already true when the system dialog or
        // settings screen appears.
        IntroPermissions.settingsScreenDisplayed = true
        environment.requestPermissions()
    }
}
