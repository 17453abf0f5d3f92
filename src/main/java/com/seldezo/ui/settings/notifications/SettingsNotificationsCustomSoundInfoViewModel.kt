/*
 * Builds the explanatory text for adding custom alert sounds, and registers the file pick callback
 * once storage permission is available. The sounds path is fixed at creation and inserted into the
 * localized text.
 */
package com.seldezo.ui.settings.notifications

import android.os.Build

import androidx.lifecycle.MutableLiveData

import com.seldezo.ui.FilePickEvents
import com.seldezo.ui.settings.SettingsEnvironment
import com.seldezo.ui.settings.SettingsViewModel

class SettingsNotificationsCustomSoundInfoViewModel(
    environment: SettingsEnvironment,
    private val localizationKey: String,
    private val callback: FilePickEvents
) : SettingsViewModel<SettingsEnvironment>(environment) {
    val infoText = MutableLiveData<String>()
    val soundsPath: String
    private var permissionPending = false

    init {
        // Devices below Android P use a fixed legacy path string; newer ones use a template whose
        // %package% is replaced with the app's package name.
        soundsPath =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) getString("options_alert_sounds_path_legacy")
            else getString("options_alert_sounds_path").replace(
                "%package%",
                environment.packageName
            )
        refresh()
    }

    fun ensurePermission(checkPermission: () -> Boolean) {
        // When the check fails nothing is registered, and the pending flag lets
        // resumeAfterPermission finish the registration later.
        if (!checkPermission()) {
            permissionPending = true
            return
        }
        environment.setFilePickCallback(callback)
    }

    fun resumeAfterPermission() {
        if (!permissionPending) {
            return
        }
        // The flag is cleared first, which makes a second resume call a no-op, so the callback is
        // registered only once for each pending request.
        permissionPending = false
        environment.setFilePickCallback(callback)
    }

    override fun refresh() {
        updateTexts()
    }

    override fun updateTexts() {
        infoText.setLiveValue(
            getString(localizationKey)
                .replace("%link%", soundsPath)
                .replace(
                    "%size%",
                    environment.languageManager?.formatSize(1048576L, 0)
                        ?: ""
                )
        )
    }
}
