package com.seldezo.ui.settings.behavior

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.seldezo.core.CoreServices
import com.seldezo.overlay.Overlays
import com.seldezo.ui.settings.SettingsDelegate
import com.seldezo.ui.settings.SettingsEnvironment
import javax.inject.Inject

/**
 * Shared services come from [SettingsDelegate]; the overlay state from [Overlays] and the system.
 */
class SettingsBehaviorEnvironmentImpl @Inject constructor(
    private val overlays: Overlays
) : SettingsBehaviorEnvironment, SettingsEnvironment by SettingsDelegate() {

    override val overlaysSupported: Boolean
        get() = overlays.isSupported()

    override val canDrawOverlays: Boolean
        get() = Settings.canDrawOverlays(CoreServices.getContext())

    override val overlayPermissionIntent: Intent
        get() = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:" + CoreServices.getContext().packageName)
        )
}
