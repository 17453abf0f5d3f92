package com.seldezo.platform.buttons

import android.content.Context
import android.view.KeyEvent
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactSelector
import com.seldezo.core.Logger
import com.seldezo.localization.LanguageManager
import com.seldezo.pttbuttons.ButtonAction2
import com.seldezo.ui.telo.LcdController
import com.seldezo.util.Runner
import javax.inject.Inject

/**
 * Key identifier of Telo devices: the channel keys step through the contacts (next/previous) and
 * the small outer LCD shows the selected contact.
 */
class ContactPttButton @Inject constructor(
    private val context: Context,
    private val logger: Logger,
    private val contactSelector: ContactSelector,
    private val languageManager: LanguageManager,
    private val uiRunner: Runner
) : BaseHardwareKeyIdentifier() {

    private var lcd: LcdController? = null

    override fun isSupported(): Boolean = isTelo

    override fun isActive(): Boolean = isTelo

    /** The LCD is in use. */
    override fun isConnected(): Boolean = lcd != null

    override fun isSpecialKey(code: Int): Boolean =
        code == KeyEvent.KEYCODE_CHANNEL_UP || code == KeyEvent.KEYCODE_CHANNEL_DOWN

    override fun isMediaKey(code: Int): Boolean = false

    override fun getIntentKeyCode(action: String, intent: android.content.Intent): Int = -1

    override fun getKeyAction(keyCode: Int): ButtonAction2? = when (keyCode) {
        KeyEvent.KEYCODE_CHANNEL_UP -> ButtonAction2.Next
        KeyEvent.KEYCODE_CHANNEL_DOWN -> ButtonAction2.Previous
        else -> null
    }

    override fun setContact(contact: Contact?) {
        lcd?.showContact(contact)
    }

    /** Opens the LCD and shows which contact list the channel keys step through. */
    override fun reset() {
        release()
        try {
            val controller = LcdController(context, uiRunner, contactSelector, logger)
            lcd = controller
            controller.showMode(languageManager.getString(source.localizationKey))
        } catch (e: RuntimeException) {
            lcd = null
            logger.logWarning("(TELO) LCD not available: ${e.message}")
        }
    }

    override fun release() {
        lcd?.clear()
        lcd = null
    }

    companion object {
        val isTelo: Boolean
            get() = manufacturer.startsWith("telo")

        /** Telo key handling applies on this device. */
        fun isAvailable(): Boolean = isTelo
    }
}
