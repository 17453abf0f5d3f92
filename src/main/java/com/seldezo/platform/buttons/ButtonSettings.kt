package com.seldezo.platform.buttons

import android.content.Context
import android.content.Intent
import com.seldezo.config.Config
import com.seldezo.config.ConfigKeys
import com.seldezo.core.Logger
import com.seldezo.core.PersistingStorage
import com.seldezo.pttbus.PttBus
import com.seldezo.pttbuttons.ButtonAction2
import com.seldezo.pttbuttons.PttButtons
import com.seldezo.ui.sonimtech.SonimController
import dagger.Lazy
import javax.inject.Inject

/**
 * Key identifier of Sonim devices: their PTT and SOS keys come as Sonim broadcasts, and the
 * channel selector knob (SonimController) selects indexed contacts while this identifier is in
 * use. The PTT key can be turned off with the ignoreSonimPttButton setting.
 */
class ButtonSettings @Inject constructor(
    private val context: Context,
    private val logger: Logger,
    private val storage: PersistingStorage,
    private val config: Config,
    private val pttButtons: Lazy<PttButtons>,
    private val pttBus: Lazy<PttBus>
) : BaseHardwareKeyIdentifier() {

    private var controller: SonimController? = null

    private val ignorePtt: Boolean
        get() = config.entry(ConfigKeys.ignoreSonimPttButton, false).value

    override fun isSupported(): Boolean = isSonimDevice

    override fun isActive(): Boolean = isSonimDevice

    override fun isConnected(): Boolean = controller != null

    override fun matchesIntent(action: String, intent: Intent): Boolean = action in SONIM_ACTIONS

    override fun getIntentKeyCode(action: String, intent: Intent): Int = NamedKeyCodes.getKeyCode(action)

    /** True for the key-down broadcasts. */
    override fun handleIntent(action: String, intent: Intent): Boolean = action.endsWith("_DOWN")

    override fun isPttKey(code: Int): Boolean = code == NamedKeyCodes.KEYCODE_SONIM_PTT && !ignorePtt

    override fun isSpecialKey(code: Int): Boolean = code == NamedKeyCodes.KEYCODE_SONIM_SOS

    override fun isMediaKey(code: Int): Boolean = false

    override fun getKeyAction(keyCode: Int): ButtonAction2? =
        if (keyCode == NamedKeyCodes.KEYCODE_SONIM_SOS) ButtonAction2.Sos else null

    /** Starts the channel selector; a device without the selector service keeps working without it. */
    override fun reset() {
        release()
        val sonim = SonimController(context, logger, storage, pttBus.get())
        try {
            sonim.reset()
            controller = sonim
        } catch (e: RuntimeException) {
            logger.logWarning("(SONIM) Channel selector not available: ${e.message}")
            sonim.clear()
        }
    }

    override fun release() {
        controller?.clear()
        controller = null
    }

    companion object {
        private val SONIM_ACTIONS = setOf(
            "com.sonim.intent.action.PTT_KEY_DOWN",
            "com.sonim.intent.action.PTT_KEY_UP",
            "com.sonim.intent.action.SOS_KEY_DOWN",
            "com.sonim.intent.action.SOS_KEY_UP"
        )

        val isSonimDevice: Boolean
            get() = manufacturer.startsWith("sonim")

        /** Sonim key handling applies on this device. */
        fun isSupported(): Boolean = isSonimDevice
    }
}
