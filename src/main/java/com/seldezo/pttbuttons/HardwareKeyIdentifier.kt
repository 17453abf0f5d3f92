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

    val isActive: Boolean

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

    val isConnected: Boolean

    val isSupported: Boolean

    fun reset()

    /**
     * Used to determine which action came with the key event
     */
    fun getKeyAction(keyCode: Int): KeyAction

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
}
