/*
 * Bridges SEUIC scan-key hardware events into the PTT key pipeline. reset registers a callback
 * with the ScanKeyService, and clear unregisters it, so reset must run before clear has anything
 * to remove. Each key down or up is matched to a configured button by key code and sent to the
 * shared PttKeyProcessor as a Ptt1 press or release.
 */
package com.seldezo.platform.buttons

import com.seuic.scankey.IKeyEventCallback
import com.seuic.scankey.ScanKeyService
import com.seldezo.client.core.ResettableCache
import com.seldezo.core.CoreServices
import com.seldezo.core.Logger
import com.seldezo.platform.input.PttButtonEvent
import com.seldezo.pttbuttons.ButtonAction
import com.seldezo.pttbuttons.ButtonAction2
import com.seldezo.pttbuttons.PttKeyProcessor

/**
 * A SEUIC key listener for SEUIC devices.
 */
class SeuicKeyListener(private val logger: Logger) : ResettableCache {

    companion object {
        private const val TAG = "(SEUIC)"
        /**
         * The same number as KEY_SEUIC in CruiseKeyHandler, passed here as a string when
         * registering.
         */
        private const val CALLBACK_KEY: String = "252"
    }

    // The SEUIC ScanKeyService instance, if any.
    private var service: Any? = null

    // The registered key callback.
    private var callback: IKeyEventCallback? = null

    /**
     * Resolved once at construction, and the callbacks use this instance.
     */
    private val keyProcessor: PttKeyProcessor =
        CoreServices.accessors.resolvePttKeyProcessor()

    override fun clear() {
        logger.logDebug("$TAG Cleanup")
        // Unregister the callback from the SEUIC service if there is one.
        val s = service
        // This is false when reset never ran or returned early on a non-SEUIC device, since
        // service is then still null.
        if (s is ScanKeyService) {
            s.unregisterCallback(callback)
        }
    }

    override fun reset() {
        if (!CruiseKeyHandler.isSeuicDevice) {
            return
        }

        logger.logDebug("$TAG Starting")
        val seuic = ScanKeyService.getInstance()
        service = seuic
        val processor = keyProcessor
        callback = object : IKeyEventCallback.Stub() {
            override fun onKeyDown(keyCode: Int) {
                // Look up the button configured for this key code.
                val button = CoreServices.accessors.resolvePttButtons().getByKeyCode(keyCode)
                logger.logDebug("$TAG buttonDown = $button")
                // Keys with no configured button are dropped without an event. The lookup runs on
                // every event, so changes to the button configuration apply without registering
                // again.
                if (button != null) {
                    val event = PttButtonEvent(button, ButtonAction.PRESSED, ButtonAction2.Ptt1)
                    processor.processAccessoryEvent(event, null)
                }
            }

            override fun onKeyUp(keyCode: Int) {
                // Look up the button configured for this key code.
                val button = CoreServices.accessors.resolvePttButtons().getByKeyCode(keyCode)
                logger.logDebug("$TAG buttonUp = $button")
                if (button != null) {
                    val event = PttButtonEvent(button, ButtonAction.RELEASED, ButtonAction2.Ptt1)
                    processor.processAccessoryEvent(event, null)
                }
            }
        }
        // If getInstance returns null, the callback is built but never registered.
        seuic?.registerCallback(callback, CALLBACK_KEY)
    }
}
