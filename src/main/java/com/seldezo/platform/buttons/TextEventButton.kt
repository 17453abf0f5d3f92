/*
 * Handles an SPP push-to-talk button that reports its state as text commands. parseStatus turns
 * the command prefix into a status number. The companion checks tell press events from release
 * events by looking them up in fixed lists. Key and role handling is the same as in the Aina LE
 * button: key value 2 means on, and sub keys 0 to 2 map to the same number.
 */
package com.seldezo.platform.buttons

import com.seldezo.pttbuttons.PttButtonMode
import com.seldezo.utils.ArrayUtils

class TextEventButton(
    id: String,
    name: String,
    mode: PttButtonMode,
    lastConnectTime: Long,
    lastDisconnectTime: Long,
    handleInBackground: Boolean
) : BluetoothSppButton(id, name, mode, lastConnectTime, lastDisconnectTime, handleInBackground) {
    
    override fun isBlocked(): Boolean = true
    
    /**
     * Null, the plain +PTT= prefix and unknown text all give 0. For example, +PTTB1=P gives 4 and
     * +PTTE=R gives 2. Text after the prefix is ignored here.
     */
    override fun parseStatus(command: String?): Int {
        if (command == null) {
            return 0
        }
        
        if (command.startsWith("+PTT=")) {
            return 0
        }
        
        if (command.startsWith("+PTTS=")) {
            return 1
        }
        
        if (command.startsWith("+PTTE=")) {
            return 2
        }
        
        if (command.startsWith("+PTTB1=")) {
            return 4
        }
        
        if (command.startsWith("+PTTB2=")) {
            return 5
        }
        
        return 0
    }
    
    /**
     * The other object must also be a TextEventButton, in addition to the base comparison.
     */
    public override fun equals(other: Any?): Boolean =
         other is TextEventButton && super.equals(other)
    
    override fun getEmergencyFlag(): Int = 3
    
    override fun isOn(lastKey: Int): Boolean =
        lastKey == 0x2
    
    override fun getRole(subKey: Int): Int =
        when (subKey) {
            0 -> 0
            1 -> 1
            2 -> 2
            else -> -1
        }
    
    override fun isAdminRole(role: Int): Boolean =
        role == 2
    
    override fun isModeratorRole(role: Int): Boolean =
        role == 4
    
    override fun isTrustRole(role: Int): Boolean =
        role == 5
    
    companion object {
        /**
         * One entry for each prefix handled by parseStatus, ending in P, with a matching R entry
         * in releaseEvents.
         */
        private val pressEvents: Array<String> = arrayOf(
            "+PTT=P",
            "+PTTS=P",
            "+PTTE=P",
            "+PTTB1=P",
            "+PTTB2=P"
        )
        
        private val releaseEvents: Array<String> = arrayOf(
            "+PTT=R",
            "+PTTS=R",
            "+PTTE=R",
            "+PTTB1=R",
            "+PTTB2=R"
        )
        
        /**
         * Membership in the list decides the result. A command in neither list, such as +PTT=X, is
         * neither a press nor a release.
         */
        @JvmStatic
        fun isPressEvent(event: String): Boolean =
            ArrayUtils.indexOf(pressEvents, event) >= 0
        
        @JvmStatic
        fun isReleaseEvent(event: String): Boolean =
            ArrayUtils.indexOf(releaseEvents, event) >= 0
    }
}
