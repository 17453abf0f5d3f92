package com.seldezo.pttbuttons

/**
 * Told by PttKeyProcessor while a new button is being learned (creation mode).
 */
interface PttButtonCreationCallback {
    /**
     * A key or accessory button was captured as a new button. Returns true when it was taken.
     */
    fun onButtonCreated(button: PttButton, keyIdentifier: HardwareKeyIdentifier?): Boolean

    /**
     * An accessory button was captured; taken the same way as a key button unless overridden.
     */
    fun onAccessoryButtonCreated(button: PttButton, keyIdentifier: HardwareKeyIdentifier?): Boolean =
        onButtonCreated(button, keyIdentifier)

    /**
     * A press is held and the release is awaited. Only callbacks that prompt the user act on it.
     */
    fun onButtonPressDetected() = Unit

    /**
     * The captured events matched no button. Only callbacks that show an error act on it.
     */
    fun onButtonNotRecognized() = Unit
}
