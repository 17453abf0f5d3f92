package com.seldezo.ui.siyata

import android.content.Context
import android.content.Intent
import com.seldezo.accounts.Accounts
import com.seldezo.client.core.ClientEventHandler
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactSelector
import com.seldezo.core.ContactSource
import com.seldezo.core.Customizations
import com.seldezo.core.Diagnostics
import com.seldezo.core.Logger
import com.seldezo.core.PowerManager
import com.seldezo.core.SignInManager
import com.seldezo.crypto.Crypto
import com.seldezo.events.ContactListChangedEvent
import com.seldezo.events.MessageEvent
import com.seldezo.messages.MessageManager
import com.seldezo.platform.buttons.SiyataButtonHandler
import com.seldezo.util.Runner
import dagger.Lazy
import javax.inject.Provider

/**
 * The app side of the Siyata SD7 integration. The radio's channel knob and menu reach the app
 * through [SiyataBroadcastReceiver] as options; the app tells the radio which contact is selected,
 * whether the user is signed in and which message waits to be dismissed, in a status broadcast.
 */
class SiyataSdkConnection(
    private val context: Context,
    private val logger: Logger,
    private val diagnostics: Lazy<Diagnostics>,
    private val messageManager: Provider<MessageManager>,
    private val contactSelector: Lazy<ContactSelector>,
    private val powerManager: PowerManager,
    private val uiRunner: Runner,
    private val crypto: Lazy<Crypto>,
    private val accounts: Lazy<Accounts>,
    private val customizations: Lazy<Customizations>,
    private val signInManager: Lazy<SignInManager>,
) : ClientEventHandler {
    @Volatile
    private var opened = false

    /** Id of the last incoming message the radio shows, until it is dismissed there. */
    @Volatile
    private var pendingMessageId: String? = null

    /** Throws when this is not an SD7, so the handler registers nothing. */
    fun open() {
        check(SiyataButtonHandler.isSd7Device()) { "Not a Siyata SD7 device" }
        opened = true
        publishStatus()
    }

    private fun selectedContact(): Contact? = contactSelector.get().selectedContact.contact

    private fun publishStatus() {
        if (!opened) return
        val contact = selectedContact()
        val intent = Intent(ACTION_STATUS)
            .putExtra(EXTRA_CONTACT, contact?.getDisplayName() ?: contact?.getName())
            .putExtra(EXTRA_SIGNED_IN, accounts.get().currentAccount?.isSignedIn == true)
            .putExtra(EXTRA_MESSAGE_ID, pendingMessageId)
        logger.logDebug("$LOG_PREFIX Status: ${intent.extras}")
        context.sendBroadcast(intent)
    }

    override fun onContactUpdated(contact: Contact?) {
        // Only a change of the selected contact alters what the radio shows.
        if (contact == null || Contact.contactsEqual(contact, selectedContact())) publishStatus()
    }

    override fun onClear() {
        pendingMessageId = null
        publishStatus()
    }

    override fun invokeHandler() = publishStatus()

    override fun onContactListChanged(event: ContactListChangedEvent?) = publishStatus()

    override fun onStop() {
        publishStatus()
        opened = false
    }

    /** Options from the radio: "channel" with "next" or "prev" turns the channel knob. */
    override fun setOption(optionId: String, key: String?) {
        when (optionId) {
            OPTION_CHANNEL -> uiRunner.post {
                val selector = contactSelector.get()
                if (key == KEY_NEXT) selector.selectNext(ContactSource.Accessory, true) else selector.selectPrevious(ContactSource.Accessory, true)
                publishStatus()
            }
            else -> logger.logWarning("$LOG_PREFIX Unknown option $optionId ($key)")
        }
    }

    override fun onMessageEvent(event: MessageEvent?) {
        val message = event?.message ?: return
        pendingMessageId = message.id.toString()
        publishStatus()
    }

    override fun onStart() {
        opened = true
        publishStatus()
    }

    override fun onMessageAcknowledged(messageId: String?) {
        if (messageId == null || messageId == pendingMessageId) {
            pendingMessageId = null
            publishStatus()
        }
    }

    override fun onReset() = onClear()

    override fun onRefresh() = publishStatus()

    companion object {
        private const val LOG_PREFIX = "(SIYATA)"
        const val ACTION_STATUS = "com.beltator.SIYATA_STATUS"
        const val EXTRA_CONTACT = "contact"
        const val EXTRA_SIGNED_IN = "signedIn"
        const val EXTRA_MESSAGE_ID = "messageId"
        const val OPTION_CHANNEL = "channel"
        const val KEY_NEXT = "next"
        const val KEY_PREV = "prev"
    }
}
