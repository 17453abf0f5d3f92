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
    override fun isCustom(): Boolean = false

    /** The overlay is drawn by the app itself, so any device has it. */
    override fun isSupported(): Boolean = true

    override fun isCompareNameAsId(): Boolean = true

    /** It acts on the recent contact the overlay shows, never on contacts bound to it. */
    override fun hasButtonContacts(): Boolean = false

    override fun isEnabled(): Boolean = CoreServices.accessors.config().recentOverlayEnabled().value

    override fun isConfigured(): Boolean = CoreServices.accessors.config().recentOverlayEnabled().isSet()

    val isAssignable: Boolean
        get() = true

    val isExclusive: Boolean
        get() = false

    val supportsHoldToTalk: Boolean
        get() = false

    val supportsToggle: Boolean
        get() = true

    override fun clone(): BasePttButton {
        // A null id or name becomes "" in the clone.
        return RecentOverlayButton(id ?: "", name ?: "").also {
            copyTo(it)
        }
    }

    /**
     * The mode is fixed at TOGGLE, and the setter below ignores any requested mode.
     */
    override var action: PttButtonMode
        get() = PttButtonMode.TOGGLE
        set(mode) {
            // N/A
        }

    override fun getDisplayName(): String {
        // Shows a localized string and ignores the stored name.
        return CoreServices.accessors.languageManager().getString("advanced_ptt_button_recent_overlay")
    }
}
