package com.seldezo.ui.siyata

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.seldezo.client.core.ClientEventHandler
import com.seldezo.core.Logger

/**
 * Takes the SD7's channel knob, settings menu and message-dismissed intents to the SDK connection.
 */
class SiyataBroadcastReceiver(
    private val sdk: ClientEventHandler,
    private val logger: Logger
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action ?: return
        logger.logDebug("(SIYATA) Received $action")
        when (action) {
            "android.intent.action.CHANNEL.prev" -> sdk.setOption(SiyataSdkConnection.OPTION_CHANNEL, SiyataSdkConnection.KEY_PREV)
            "android.intent.action.CHANNEL.next" -> sdk.setOption(SiyataSdkConnection.OPTION_CHANNEL, SiyataSdkConnection.KEY_NEXT)
            "com.beltator.SIYATA_SETTINGS_MENU_OPERATION" -> {
                val option = intent.getStringExtra(EXTRA_OPTION) ?: return
                sdk.setOption(option, intent.getStringExtra(EXTRA_KEY))
            }
            "com.beltator.SIYATA_MSG_DISMISSED" -> sdk.onMessageAcknowledged(intent.getStringExtra(SiyataSdkConnection.EXTRA_MESSAGE_ID))
        }
    }

    private companion object {
        const val EXTRA_OPTION = "option"
        const val EXTRA_KEY = "key"
    }
}
