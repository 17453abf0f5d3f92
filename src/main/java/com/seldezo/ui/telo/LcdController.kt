/*
 * Drives a secondary LCD. showContact draws the contact's name, or restores the default screen
 * when there is no contact or no name. showMode draws a mode name and starts a 5000 ms timer; when
 * it fires, the selected contact or the default screen returns. Every draw first stops that timer
 * and clears the content area, so a later draw cancels a pending auto clear. Construction
 * registers for events and throws if the "sublcd" service is missing.
 */
package com.seldezo.ui.telo

import android.annotation.SuppressLint
import android.content.Context
import android.os.SublcdManager
import com.seldezo.client.core.LcdIntegration
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactSelector
import com.seldezo.core.Logger
import com.seldezo.platform.timers.BackgroundTimer
import com.seldezo.ui.ContactPictureHelper
import com.seldezo.util.Runner

class LcdController(
    private val context: Context,
    private val runner: Runner,
    private val contactSelector: ContactSelector,
    private val logger: Logger
) : LcdIntegration {
    /**
     * Holds the single pending auto clear; showText and clearLcdIfIdle stop it before doing
     * anything else.
     */
    private val timer = BackgroundTimer()
    /**
     * The as? cast turns a missing or differently typed service into null, which then throws, so
     * the controller cannot be built without a SublcdManager.
     */
    @SuppressLint("WrongConstant")
    private val lcdManager = context.getSystemService(SUBLCD_SERVICE_NAME) as? SublcdManager
        ?: throw RuntimeException("No LCD service")

    init {
        lcdManager.registerEvent(context)
    }

    private fun showText(text: CharSequence) {
        timer.stop()
        lcdManager.clearContentArea(context, true)
        logger.logDebug("$LOG_PREFIX Setting LCD text to $text")
        lcdManager.drawText(
            context,
            TEXT_X,
            20,
            112,
            36,
            LINE_HEIGHT,
            text.toString(),
            -1,
            1,
            DRAW_MODE
        )
    }

    override fun showContact(contact: Contact?) {
        // A null contact and a contact without a name both end in restoreDefault.
        val text = contact?.let { ContactPictureHelper.getContactName(it) }
        if (text == null) {
            logger.logDebug("$LOG_PREFIX Text for LCD was null")
            restoreDefault()
            return
        }
        showText(text)
    }

    override fun clear() {
        timer.stop()
        lcdManager.unregisterEvent(context)
    }

    override fun showMode(modeName: CharSequence) {
        showText(modeName)
        // Started after showText has stopped the timer, so calling showMode again restarts the
        // full 5000 ms window.
        timer.start(
            AUTO_CLEAR_DELAY_MS, { clearLcdIfIdle() }, "auto clear lcd"
        )
    }

    private fun reregisterEvent() {
        lcdManager.registerEvent(context)
    }

    private fun clearLcdIfIdle() {
        timer.stop()
        // With no contact selected the default screen returns; otherwise the selected contact is shown again.
        if (contactSelector.selectedContact.contact == null) {
            restoreDefault()
        } else {
            showContact(contactSelector.selectedContact.contact)
        }
    }

    private fun restoreDefault() {
        logger.logDebug("$LOG_PREFIX Restoring LCD to default")
        // The display is flushed and event registration dropped; the registration comes back 250
        // ms later through the runner.
        lcdManager.flush(context)
        lcdManager.unregisterEvent(context)
        runner.runDelayed({ reregisterEvent() }, RESTORE_DELAY_MS)
    }

    companion object {
        private const val SUBLCD_SERVICE_NAME = "sublcd"
        private const val LOG_PREFIX = "(TELO)"
        private const val LCD_WIDTH = 128
        private const val LCD_HEIGHT = 64
        private const val TEXT_SIZE = 12
        private const val TEXT_X = 8
        private const val TEXT_Y = 8
        private const val DRAW_MODE = 1
        private const val RESTORE_DELAY_MS = 250L
        private const val AUTO_CLEAR_DELAY_MS = 5000L
        private const val LINE_HEIGHT = 20
    }
}
