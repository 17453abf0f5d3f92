package com.seldezo.pttbuttons

import android.view.KeyEvent

/**
 * processDeferredEvent takes the same button, event and identifier as processButtonEvent.
 */
interface PttKeyProcessor {

    fun setPressCallback(callback: PttButtonPressCallback)

    fun setCreationCallbacks(callbacks: Array<PttButtonCreationCallback>)

    fun reset()

    fun flushPending()

    fun stop()

    /**
     * Process a KeyEvent.
     * @param event The KeyEvent to process
     */
    fun processKeyEvent(event: KeyEvent): KeyProcessResult

    /**
     * Process a button event.
     * @param button The button that received the event
     * @param event The event
     */
    fun processButtonEvent(button: PttButton, event: KeyEvent?, keyIdentifier: HardwareKeyIdentifier?): KeyProcessResult

    val lastKeyEvent: KeyEvent?

    fun processDeferredEvent(
        button: PttButton,
        event: KeyEvent?,
        keyIdentifier: HardwareKeyIdentifier?
    ): KeyProcessResult

    fun isActive(): Boolean
    fun isBusy(): Boolean

    /**
     * keyIdentifier is nullable here, unlike in processButtonEvent, and the result is a Boolean
     * rather than KeyProcessResult.
     */
    fun processAccessoryEvent(
        event: AccessoryButtonEvent,
        keyIdentifier: HardwareKeyIdentifier?
    ): Boolean
}
