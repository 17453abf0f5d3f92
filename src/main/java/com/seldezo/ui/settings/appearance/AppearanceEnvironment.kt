package com.seldezo.ui.settings.appearance

import com.seldezo.ui.settings.SettingsEnvironment

/**
 * Environment for appearance settings view model.
 */

interface AppearanceEnvironment : SettingsEnvironment {
    /**
     * Current screen orientation, stored when the user locks orientation.
     */
    val orientation: Int
}
