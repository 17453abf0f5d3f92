package com.seldezo.pttbuttons

import com.seldezo.contacts.ContactList
import org.json.JSONObject

interface PttButton {
    /**
     * Kind codes run 0 to 5, with KIND_NONE as 0.
     */
    companion object {
        const val KIND_NONE = 0
        const val KIND_USB = 1
        const val KIND_BLUETOOTH = 2
        const val KIND_LE = 3
        const val KIND_SPP = 4
        const val KIND_ACCESSORY = 5

        /**
         * Case-sensitive prefix check: "APTT-1" matches, "aptt-1" does not, and null gives false.
         */
        @JvmStatic
        fun isApttName(name: String?): Boolean = name?.startsWith("APTT") == true
    }

    fun getType(): ButtonSource
    fun getId(): String
    fun getName(): String

    /** A property, like PttButtonKeyCode's, so that one Java getKeyCode() implements both. */
    val keyCode: Int
    fun getAddress(): String?
    fun getLastConnectTime(): Long
    fun getPriority(): Int
    fun getLastDisconnectTime(): Long

    fun getButtonName(index: Int, accountId: String): String

    fun isHardware(): Boolean
    fun isEnabled(): Boolean
    fun isPressed(): Boolean
    fun isCustom(): Boolean
    /** Whether the user may rename the button; most take their name from the device. */
    fun isNameEditable(): Boolean = false
    /** Whether the button is an Aina accessory, which also offers a "disabled" action. */
    fun isAina(): Boolean = false
    fun isDefault(): Boolean
    fun isReserved(): Boolean
    fun isLocked(): Boolean
    fun isConnected(): Boolean
    fun isSupported(): Boolean
    fun isVisible(): Boolean
    fun isValid(): Boolean
    fun isBlocked(): Boolean

    /**
     * Default returns false for every index unless an implementation overrides it.
     */
    fun isOn(index: Int): Boolean = false

    /** Whether voice activation may stand in for this button: it is on and talks when used. */
    fun isVoxAvailable(): Boolean = isEnabled() && (action == PttButtonMode.HOLD_TO_TALK || action == PttButtonMode.TOGGLE)

    var action: PttButtonMode
    /**
     * Accepts null maps at both levels; getAttributes returns only non-null inner maps.
     */
    fun setAttributes(attr: Map<String, Map<String, String>?>?)
    fun getIdentifier(): String
    fun getAttributes(): Map<String, Map<String, String>>?
    fun localize(translate: (String) -> String)

    fun attachAccount(bot: String, contactList: ContactList)
    fun matches(other: PttButton?): Boolean
    fun copyTo(to: PttButton)
    fun clone(): PttButton
    fun toJson(): JSONObject
}
