package com.seldezo.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.seldezo.core.ContactSource
import com.seldezo.core.CoreServices

/**
 * Turns the channel keys and rotary knobs of rugged devices into channel selection: up and down
 * keys move to the next or previous channel, a set-channel request or a knob position picks the
 * channel at that index (1 is the first). A knob intent carries its position as its one number
 * extra.
 */
class ChannelKnobReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val selector = CoreServices.getContactSelector()
        val source = ContactSource.Accessory
        when (intent.action) {
            "com.seldezo.intent.channelUp", "android.intent.action.CHANNELUP", "android.intent.action.CHANNELUP.down",
            "android.intent.action.P3.down", "android.intent.action.pttUp.down" ->
                selector.selectNextChannel(source, true)
            "com.seldezo.intent.channelDown", "android.intent.action.CHANNELDOWN", "android.intent.action.CHANNELDOWN.down",
            "android.intent.action.P2.down", "android.intent.action.pttDown.down" ->
                selector.selectPreviousChannel(source, true)
            "com.seldezo.intent.setChannel", "com.dfl.knob", "com.kodiak.intent.action.ROTARY_KNOB" -> {
                val position = knobPosition(intent) ?: return
                selector.selectIndexedContact(position - 1, source, true)
            }
        }
    }

    private fun knobPosition(intent: Intent): Int? {
        val extras = intent.extras ?: return null
        for (key in extras.keySet()) {
            when (val value = extras.get(key)) {
                is Int -> return value
                is String -> value.toIntOrNull()?.let { return it }
            }
        }
        return null
    }
}
