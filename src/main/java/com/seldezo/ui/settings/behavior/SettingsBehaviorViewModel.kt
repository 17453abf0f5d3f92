package com.seldezo.ui.settings.behavior

import androidx.lifecycle.MutableLiveData
import com.seldezo.config.ConfigKeys
import com.seldezo.ui.settings.SettingsViewModel
import com.seldezo.ui.settings.notifications.SettingsSwitchViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * View model of the behavior settings screen: starting with the device, staying connected in the background, the camera to
 * take photos with, and the floating talk button of the recent contact (an overlay, which needs
 * the permission to draw over other apps; a warning with a way to allow it shows while it's off).
 */
@HiltViewModel
class SettingsBehaviorViewModel @Inject constructor(
    environment: SettingsBehaviorEnvironment
) : SettingsViewModel<SettingsBehaviorEnvironment>(environment, true) {

    val title = MutableLiveData<String>()
    /** Starting the app when the device has booted (BootCompletedHelper reads it). */
    val autostart = SettingsSwitchViewModel(environment, environment.config.entry(ConfigKeys.autostart, false), "appearance_run_on_startup")
    val alwaysOn = SettingsSwitchViewModel(environment, environment.config.alwaysOn, "options_always_on")
    val systemCamera = SettingsSwitchViewModel(environment, environment.config.cameraSetting, "options_use_system_camera")
    val recentOverlay = SettingsSwitchViewModel(environment, environment.config.recentOverlayEnabled(), "advanced_ptt_button_recent_overlay")
    val overlaysVisible = MutableLiveData<Boolean>()
    val overlayWarningVisible = MutableLiveData<Boolean>()
    val overlayWarningText = MutableLiveData<String>()
    val overlayEnableText = MutableLiveData<String>()

    private val switches get() = listOf(autostart, alwaysOn, systemCamera, recentOverlay)

    val overlayPermissionIntent get() = environment.overlayPermissionIntent

    init {
        refresh()
    }

    override fun refresh() {
        val supported = environment.overlaysSupported
        setLiveValue(overlaysVisible, supported)
        setLiveValue(overlayWarningVisible, supported && !environment.canDrawOverlays)
        switches.forEach { it.refresh() }
        updateTexts()
    }

    override fun updateTexts() {
        setLiveValue(title, getString("options_behavior"))
        setLiveValue(overlayWarningText, getString("options_draw_overlays_off"))
        setLiveValue(overlayEnableText, getString("options_draw_overlays_enable"))
    }

    override fun onStart() {
        super.onStart()
        switches.forEach { it.onStart() }
    }

    override fun onCleared() {
        super.onCleared()
        switches.forEach { it.onCleared() }
    }
}
