/*
 * Connects the Siyata SD7 radio's SDK to the app's PTT button pipeline. start() opens a
 * SiyataSdkConnection and, only if that succeeds, registers a broadcast receiver for channel and
 * settings-menu intents and subscribes to numbered PttBus codes whose handlers forward lifecycle,
 * contact-list and message events to the connection. The key-identifier overrides map PTT and SOS
 * intents to key codes 84 and 87, with handleIntent separating presses from releases. setContact
 * does nothing until start() has stored a connection.
 */
package com.seldezo.platform.buttons

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.seldezo.accounts.Accounts
import com.seldezo.client.core.ClientEventHandler
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactSelector
import com.seldezo.core.Customizations
import com.seldezo.core.Diagnostics
import com.seldezo.core.Logger
import com.seldezo.core.PowerManager
import com.seldezo.core.SignInManager
import com.seldezo.crypto.Crypto
import com.seldezo.di.ForegroundScope
import com.seldezo.events.ContactListChangedEvent
import com.seldezo.events.MessageEvent
import com.seldezo.messages.MessageManager
import com.seldezo.pttbus.PttBus
import com.seldezo.pttbuttons.ButtonAction2
import com.seldezo.ui.siyata.SiyataBroadcastReceiver
import com.seldezo.ui.siyata.SiyataSdkConnection
import com.seldezo.util.PackageUtils
import com.seldezo.util.DeviceInfo
import com.seldezo.util.Runner
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Provider

/**
 * Handler for PTT buttons integrated into the Siyata SD7 radio devices.
 */
class SiyataButtonHandler @Inject constructor(
    private val logger: Logger,
    private val pttBus: PttBus,
    private val diagnosticsProvider: Lazy<Diagnostics>,
    private val messageManagerProvider: Provider<MessageManager>,
    private val contactSelectorProvider: Lazy<ContactSelector>,
    private val powerManager: PowerManager,
    private val cryptoProvider: Lazy<Crypto>,
    private val accountsProvider: Lazy<Accounts>,
    private val customizationsProvider: Lazy<Customizations>,
    private val signInManagerProvider: Lazy<SignInManager>,
    @ForegroundScope private val uiRunner: Runner,
    @ApplicationContext private val context: Context,
) : BaseHardwareKeyIdentifier() {
    /**
     * Null until start() opens a connection; a failed start sets it back to null, and every
     * forwarding path checks it first.
     */
    private var sdk: ClientEventHandler? = null

    fun start() {
        // Any Throwable from construction or open() is logged and becomes null, so a failing SDK
        // does not propagate to the caller of start().
        val sdk = try {
            SiyataSdkConnection(
                context,
                logger,
                diagnosticsProvider,
                messageManagerProvider,
                contactSelectorProvider,
                powerManager,
                uiRunner,
                cryptoProvider,
                accountsProvider,
                customizationsProvider,
                signInManagerProvider,
            ).also {
                it.open()
            }
        } catch (ex: Throwable) {
            logger.logError("$logPrefix Failed to open the SDK connection", ex)
            null
        }
        // Assigned before the null check, so a failed second call to start() clears a connection
        // stored earlier.
        this.sdk = sdk
        if (sdk == null) {
            // There were errors opening the connection with the SDK.
            return
        }
        // subscribeSiyataIntents reads the field assigned above, so it must run after that
        // assignment or it registers nothing.
        subscribeSiyataIntents()
        // The handlers read this.sdk when an event arrives rather than capturing the local, so
        // they use whatever connection the field holds at that moment.
        pttBus.subscribeToCode(25) {
            this.sdk?.onStart()
        }
        pttBus.subscribeToCode(4) {
            // no-op
        }
        pttBus.subscribeToCode(22) {
            this.sdk?.onStop()
        }
        pttBus.subscribeToCode(1) {
            this.sdk?.onReset()
        }
        pttBus.subscribeToCode(7) {
            // The cast assumes code 7 always carries a ContactListChangedEvent; any other payload
            // throws ClassCastException inside the handler.
            this.sdk?.onContactListChanged(it as ContactListChangedEvent)
        }
        pttBus.subscribeToCode(23) {
            // no-op
        }
        pttBus.subscribeToCode(51) {
            // Same assumption for code 51, which must deliver a MessageEvent.
            this.sdk?.onMessageEvent(it as MessageEvent)
        }
    }

    /**
     * Registers a receiver for the SD7 channel and settings menu intents.
     */
    private fun subscribeSiyataIntents() {
        val sdk = sdk ?: return
        logger.logEntry("$logPrefix Subscribing to SD7-specific intents")
        val intentFilter = IntentFilter().apply {
            addAction("android.intent.action.CHANNEL.prev")
            addAction("android.intent.action.CHANNEL.next")
            addAction("com.beltator.SIYATA_SETTINGS_MENU_OPERATION")
            addAction("com.beltator.SIYATA_MSG_DISMISSED")
        }
        // The receiver is given the connection captured at this point, so it keeps that instance
        // even if the field later changes.
        PackageUtils.registerReceiver(context, SiyataBroadcastReceiver(sdk, logger), intentFilter)
    }

    override fun setContact(contact: Contact?) {
        sdk?.onContactUpdated(contact)
    }

    /**
     * Only the down actions count as pressed. getIntentKeyCode maps up and down to the same code, so
     * this is what separates a press from a release.
     */
    override fun handleIntent(action: String, intent: Intent): Boolean {
        return action == "android.intent.action.PTT.down" ||
                action == "android.intent.action.SOS.down"
    }

    override fun isSpecialKey(code: Int): Boolean {
        // Because getIntentKeyCode maps both up and down actions here, releases pass this check
        // too, while unknown actions with -1 are rejected.
        return code == sosDownCode || code == pttDownCode
    }

    override fun isMediaKey(code: Int): Boolean {
        // Only SOS counts as a media key; PTT code 84 is special but not media.
        return code == sosDownCode
    }

    override fun isSupported(): Boolean {
        return true
    }

    override fun getKeyAction(code: Int): ButtonAction2? {
        // No code maps to a ButtonAction2 here, so every lookup returns null.
        return null
    }

    /**
     * Unknown actions give -1, which isSpecialKey rejects.
     */
    override fun getIntentKeyCode(action: String, intent: Intent): Int {
        return when (action) {
            "android.intent.action.PTT.down" -> pttDownCode
            "android.intent.action.PTT.up" -> pttDownCode
            "android.intent.action.SOS.down" -> sosDownCode
            "android.intent.action.SOS.up" -> sosDownCode
            else -> -1
        }
    }


    companion object {
        private const val logPrefix = "(SIYATA)"
        private const val sd7Model = "toronto_sd7"
        private const val sosDownCode = 87
        private const val pttDownCode = 84

        /**
         * Returns `true` if the current phone is a Siyata SD7 device, `false` otherwise.
         */
        @JvmStatic
        fun isSd7Device(): Boolean {
            // Exact, case-sensitive match of the reported model against sd7Model; any other model
            // string returns false.
            return sd7Model == DeviceInfo.getModel()
        }

    }
}
