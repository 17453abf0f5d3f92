package com.seldezo.ui.settings.behavior

import android.content.Intent
import com.seldezo.ui.settings.SettingsEnvironment

/**
 * Environment of the behavior settings: the shared settings services plus the state of the
 * floating talk buttons (overlays), which need the permission to draw over other apps.
 */
interface SettingsBehaviorEnvironment : SettingsEnvironment {
    /** Whether the device can show overlays at all. */
    val overlaysSupported: Boolean

    /** Whether the app may draw over other apps now. */
    val canDrawOverlays: Boolean

    /** Opens the system screen where the user allows drawing over other apps. */
    val overlayPermissionIntent: Intent
}
