package com.seldezo.platform.buttons

import com.seldezo.client.core.BasePttButton
import com.seldezo.core.CoreServices
import com.seldezo.pttbuttons.ButtonSource
import com.seldezo.pttbuttons.PttButtonMode

/**
 * Toggle-only button that is always handled in the background (last argument true).
 */
class RecentOverlayButton(
    id: String,
    name: String
) : PttButtonBase(
    id,
    name,
    PttButtonMode.TOGGLE,
    ButtonSource.RecentOverlay,
    true
) {
    override val isCustom: Boolean = false

    override val isEnabled: Boolean
        get() = CoreServices.accessors.config().recentOverlayEnabled().getValue() as Boolean

    override val isConfigured: Boolean
        get() = CoreServices.accessors.config().recentOverlayEnabled().isConfigured()

    override val isAssignable: Boolean
        get() = true

    override val isExclusive: Boolean
        get() = false

    override val supportsHoldToTalk: Boolean
        get() = false

    override val supportsToggle: Boolean
        get() = true

    override fun clone(): BasePttButton {
        // A null id or name becomes "" in the clone.
        return RecentOverlayButton(id ?: "", name ?: "").also {
            copyTo(it)
        }
    }

    /**
     * The mode is fixed at TOGGLE, and setAction below ignores any requested mode.
     */
    override fun getAction(): PttButtonMode {
        return PttButtonMode.TOGGLE
    }

    override fun setAction(mode: PttButtonMode) {
        // N/A
    }

    override fun getDisplayName(): String {
        // Shows a localized string and ignores the stored name.
        return CoreServices.accessors.languageManager().getString("advanced_ptt_button_recent_overlay")
    }
}
