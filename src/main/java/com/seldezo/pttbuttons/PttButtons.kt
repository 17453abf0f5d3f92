package com.seldezo.pttbuttons

import com.seldezo.accounts.Account
import com.seldezo.contacts.ContactList
import org.json.JSONObject

/**
 * Lists from buttons, getButtons and getVisibleButtons are non-null, while the typed lists and
 * getRegisteredButtons may be null.
 */
interface PttButtons {
    fun reset()
    fun load(account: Account, contactList: ContactList)
    fun save()
    fun isDirty(): Boolean
    fun refresh()
    fun isLoaded(): Boolean

    fun isSupported(): Boolean
    fun isAvailable(): Boolean

    val buttons: List<PttButton>
    fun getVisibleButtons(): List<PttButton>
    /**
     * exclude defaults to null and takes any number of ButtonSource values.
     */
    fun getButtons(exclude: Array<out ButtonSource>? = null): List<PttButton>
    fun updateButton(button: PttButton)

    val selectedButton: PttButton?

    val activeButtons: List<PttButton>?

    fun setListChangeListener(onButtonListChanged: (() -> Unit)?)
    /**
     * On while a screen waits for a key press to make a new button: changes of the list are
     * announced once when it goes off.
     */
    fun setDetecting(detecting: Boolean)
    /** The registered headset button of the play/pause key ([usb] true, the USB headset's) or of the hook key. */
    fun getHeadsetButton(usb: Boolean): PttButton?
    fun hasButton(button: PttButton, checkBlacklist: Boolean): Boolean
    fun hasButtons(): Boolean
    /**
     * onButtonAdded is nullable and, when given, receives a PttButton that may be null.
     */
    fun addButton(address: String, name: String, checkBlacklist: Boolean, onButtonAdded: ((PttButton?) -> Unit)?)
    /**
     * Takes the same arguments as addButton.
     */
    fun addButtonAndNotify(address: String, name: String, checkBlacklist: Boolean, onButtonAdded: ((PttButton?) -> Unit)?)
    fun removeButton(button: PttButton)
    fun canRemove(button: PttButton): Boolean

    fun setBlacklisted(button: PttButton, blacklist: Boolean): Boolean
    fun findById(id: String?): PttButton?
    fun findByKeyCode(keycode: Int): PttButton?
    fun findByAddress(address: String?): PttButton?
    fun findByName(name: String?): PttButton?
    fun isBlacklisted(button: PttButton?): Boolean
    fun isUsbActive(): Boolean
    fun setUsbEnabled(state: Boolean)
    fun findFirst(usb: Boolean): PttButton?
    val firstButton: PttButton?
    fun applyServerConfig(serverConfig: JSONObject, oldPTTKey: Int)

    fun isPresent(button: PttButton): Boolean
    fun hasType(type: ButtonSource): Boolean

    fun getRegisteredButtons(): List<PttButton>?

    fun getByKeyCode(keycode: Int): PttButton?
    fun getByAddress(address: String?): PttButton?

    val usbButtons: List<PttButton>?
    val bluetoothButtons: List<PttButton>?
    val blacklistedButtons: List<PttButton>?
    val customButtons: List<PttButton>?
    val defaultButton: PttButton?

    /** The talk screen's own button. */
    fun getScreenButton(): PttButton? = buttons.firstOrNull { it.getType() == ButtonSource.Screen }

    /** The first Bluetooth button (LE or SPP), if one is registered. */
    fun getBluetoothButton(): PttButton? = bluetoothButtons?.firstOrNull()
}
