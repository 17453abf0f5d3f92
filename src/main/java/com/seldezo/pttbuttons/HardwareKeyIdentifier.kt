package com.seldezo.pttbuttons

import android.content.Intent
import com.seldezo.contacts.Contact
import com.seldezo.ui.PopupDialog

/**
 * Implementations that do not override source report ContactListSource.DEFAULT.
 */
interface HardwareKeyIdentifier {
    fun isSpecialKey(code: Int): Boolean

    /**
     * Like isSpecialKey, with a flag telling whether the code came from a broadcast.
     */
    fun isSpecialKeyBroadcast(code: Int, isBroadcast: Boolean): Boolean

    fun isPttKey(code: Int): Boolean

    /**
     * Broadcast-aware counterpart of isPttKey.
     */
    fun isPttKeyBroadcast(code: Int, isBroadcast: Boolean): Boolean

    /**
     * Returns true if this key is a media key
     */
    fun isMediaKey(code: Int): Boolean

    fun isActive(): Boolean

    fun handleIntent(action: String, intent: Intent): Boolean

    /**
     * Returns true if the broadcast matches
     */
    fun matchesIntent(action: String, intent: Intent): Boolean

    /**
     * Reads a key code from an intent, given the same action string as matchesIntent.
     */
    fun getIntentKeyCode(action: String, intent: Intent): Int

    /**
     * Release resources.
     */
    fun release()

    fun isConnected(): Boolean

    fun isSupported(): Boolean

    fun reset()

    /**
     * Used to determine which action came with the key event
     */
    fun getKeyAction(keyCode: Int): ButtonAction2?

    /**
     * Fills the buttons list with soft buttons for the dialog
     */
    fun populateButtons(popupDialog: PopupDialog, buttons: ArrayList<HardwareSoftButton>)

    fun setContact(contact: Contact?)

    /**
     * Which contact list provides contacts
     */
    val source: ContactListSource
        get() = ContactListSource.DEFAULT

    // The names the PTT broadcast receiver uses for the same checks.
    fun recognizes(action: String, intent: Intent): Boolean = matchesIntent(action, intent)

    fun getKeyCode(action: String, intent: Intent): Int = getIntentKeyCode(action, intent)

    fun getSpecialFunction(keyCode: Int): ButtonAction2? = getKeyAction(keyCode)

    fun isAccessoryKey(keyCode: Int): Boolean = isSpecialKey(keyCode)

    fun isKeyDown(action: String, intent: Intent): Boolean = handleIntent(action, intent)

    /**
     * Whether the app stays in the background while this device's keys are handled; by default
     * it comes forward unless the broadcast itself asks to stay hidden.
     */
    fun shouldStayHidden(): Boolean = false
}
