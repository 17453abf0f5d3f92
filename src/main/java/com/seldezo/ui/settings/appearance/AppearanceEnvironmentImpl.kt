/*
 * Implements the appearance environment by forwarding every shared settings service and call to a
 * single SettingsDelegate. The only value it adds is orientation, which it works out from the
 * application's current resource configuration.
 */
package com.seldezo.ui.settings.appearance

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import androidx.lifecycle.MutableLiveData
import com.seldezo.core.CoreServices
import com.seldezo.ui.FilePickEvents
import com.seldezo.ui.settings.SettingsDelegate
import com.seldezo.ui.settings.SettingsEventListener
import com.seldezo.ui.viewmodel.ViewModelEvents

/**
 * Allows access to application data and services required by SettingsAppearanceViewModel.
 */

class AppearanceEnvironmentImpl : AppearanceEnvironment {

    /* Environment */

    private val settings = SettingsDelegate()

    /**
     * Each getter goes to the delegate on every access and caches nothing, so the delegate stays
     * the one place these services come from.
     */
    override val accounts get() = settings.accounts
    override val pttBus get() = settings.pttBus
    override val analytics get() = settings.analytics
    override val alerter get() = settings.alerter
    override val config get() = settings.config
    override val accountName get() = settings.accountName
    override val runner get() = settings.runner
    override val languageManager get() = settings.languageManager
    override val notificationSettings get() = settings.notificationSettings
    override val logger get() = settings.logger

    /**
     * The orientation the device is in now (as an ActivityInfo screen orientation), read on every
     * access, so locking always keeps the current one.
     */
    override val orientation
        get() = if (CoreServices.getContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // For example, a landscape configuration gives SCREEN_ORIENTATION_LANDSCAPE.
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            // Any other configuration value, including an undefined one, falls through to
            // portrait.
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

    /* Environment delegates */

    override fun setFilePickCallback(callback: FilePickEvents) = settings.setFilePickCallback(callback)

    /**
     * Both getLiveData overloads pass their id and type parameter straight through, so LiveData
     * sharing follows the delegate's rules.
     */
    override fun <T: Any> getLiveData(id: String, defaultValue: T?): MutableLiveData<T> = settings.getLiveData(id, defaultValue)

    override fun <T: Any?> getLiveData(id: String): MutableLiveData<T> = settings.getLiveData(id)

    override fun setViewModelEvents(events: ViewModelEvents) = settings.setViewModelEvents(events)

    override fun addSettingsListener(events: SettingsEventListener) = settings.addSettingsListener(events)

    override fun reloadSettings() = settings.reloadSettings()

    /**
     * The delegate is the only state this class holds, so releasing it releases everything here.
     */
    override fun release() = settings.release()

}
