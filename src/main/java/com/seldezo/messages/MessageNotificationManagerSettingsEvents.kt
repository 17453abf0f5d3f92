/*
 * Four callbacks, one per notification option; MessageNotificationManager extends this interface.
 */
package com.seldezo.messages

interface MessageNotificationManagerSettingsEvents {
    fun onShowNameChanged()
    fun onShowTextChanged()
    fun onSoundChanged()
    fun onVibrateChanged()
}
