package com.seldezo.sdk

import android.content.Context
import android.content.Intent
import com.seldezo.accounts.Accounts
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.audio.AudioManager
import com.seldezo.client.core.BasePttButton
import com.seldezo.config.Config
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.ContactSelector
import com.seldezo.core.Customizations
import com.seldezo.core.Logger
import com.seldezo.core.SdkHelper
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.core.bluetooth.BluetoothButtonState
import com.seldezo.core.bluetooth.BluetoothEvent
import com.seldezo.core.permissions.PermissionResult
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageManager
import com.seldezo.pttbus.PttBus
import com.seldezo.ui.AppInitDelayedAction
import javax.inject.Provider

/**
 * The bridge to the client SDK apps installed on the device: apps with a receiver for
 * [ACTION_EVENT]. The service's life cycle, its state (signed in, account, selected contact),
 * permission results and Bluetooth button events are broadcast to each of them, and picked
 * contacts are described in the extras below. While a client app is there and the service runs,
 * the client takes over the media keys.
 */
class SdkHelperImpl private constructor(
    private val context: Context,
    private val logger: Logger,
    private val clients: List<String>,
    private val contactSelector: dagger.Lazy<ContactSelector>,
    private val signInManager: dagger.Lazy<SignInManager>,
    private val activeAccount: GetActiveAccountUseCase,
) : SdkHelper {
    private var state = STATE_STOPPED

    override fun isActive(): Boolean = state == STATE_STARTED

    override fun shouldShowUi(): Boolean = !isActive()

    override fun start() = setState(STATE_STARTED)

    override fun stop() = setState(STATE_STOPPED)

    override fun resume() = setState(STATE_STARTED)

    override fun pause() = setState(STATE_PAUSED)

    override fun refresh() = notifyServiceState()

    override fun release() = setState(STATE_RELEASED)

    override fun notifyServiceState() {
        val selected = contactSelector.get().selectedContact.contact
        send(Intent(ACTION_EVENT).apply {
            putExtra(EXTRA_EVENT, EVENT_SERVICE_STATE)
            putExtra(EXTRA_STATE, state)
            putExtra(EXTRA_SIGNED_IN, signInManager.get().isSignedIn())
            putExtra(EXTRA_ACCOUNT, activeAccount()?.username)
            if (selected != null) fillContact(this, selected, null, null, null)
        })
    }

    override fun onPermissionResult(result: PermissionResult) {
        send(Intent(ACTION_EVENT).apply {
            putExtra(EXTRA_EVENT, EVENT_PERMISSION)
            putExtra(EXTRA_RESULT, result.name)
        })
    }

    override fun onBluetoothEvent(event: BluetoothEvent, state: BluetoothButtonState, button: BasePttButton) {
        send(Intent(ACTION_EVENT).apply {
            putExtra(EXTRA_EVENT, EVENT_BLUETOOTH)
            putExtra(EXTRA_RESULT, event.toString())
            putExtra(EXTRA_STATE, state.toString())
            putExtra(EXTRA_BUTTON, button.toString())
        })
    }

    override fun fillContact(intent: Intent, contact: Contact, channelUser: String?, crosslink: String?, subchannel: String?) {
        intent.putExtra(EXTRA_CONTACT_NAME, contact.getName())
        intent.putExtra(EXTRA_CONTACT_TYPE, contact.getType())
        channelUser?.let { intent.putExtra(EXTRA_CHANNEL_USER, it) }
        crosslink?.let { intent.putExtra(EXTRA_CROSSLINK, it) }
        subchannel?.let { intent.putExtra(EXTRA_SUBCHANNEL, it) }
    }

    private fun setState(state: String) {
        if (this.state == state) return
        this.state = state
        notifyServiceState()
    }

    private fun send(intent: Intent) {
        for (client in clients) {
            try {
                context.sendBroadcast(Intent(intent).setPackage(client))
            } catch (e: Exception) {
                logger.logError("(SDK) Can't reach client $client", e)
            }
        }
    }

    companion object {
        const val ACTION_EVENT = "com.seldezo.sdk.action.EVENT"
        const val EXTRA_EVENT = "event"
        const val EXTRA_STATE = "state"
        const val EXTRA_SIGNED_IN = "signedIn"
        const val EXTRA_ACCOUNT = "account"
        const val EXTRA_RESULT = "result"
        const val EXTRA_BUTTON = "button"
        const val EXTRA_CONTACT_NAME = "CONTACT_NAME"
        const val EXTRA_CONTACT_TYPE = "CONTACT_TYPE"
        const val EXTRA_CHANNEL_USER = "channelUser"
        const val EXTRA_CROSSLINK = "crosslink"
        const val EXTRA_SUBCHANNEL = "subchannel"
        const val EVENT_SERVICE_STATE = "service_state"
        const val EVENT_PERMISSION = "permission"
        const val EVENT_BLUETOOTH = "bluetooth"
        private const val STATE_STARTED = "started"
        private const val STATE_PAUSED = "paused"
        private const val STATE_STOPPED = "stopped"
        private const val STATE_RELEASED = "released"

        /**
         * The bridge, or null when no client SDK app is installed (the integration is then off).
         */
        @JvmStatic
        fun create(
            context: Context,
            logger: Logger,
            audioManager: dagger.Lazy<AudioManager>,
            languageManager: dagger.Lazy<LanguageManager>,
            contactSelector: dagger.Lazy<ContactSelector>,
            uiManager: dagger.Lazy<UiManager>,
            config: Config,
            customizations: dagger.Lazy<Customizations>,
            pttBus: dagger.Lazy<PttBus>,
            signInManager: dagger.Lazy<SignInManager>,
            activeAccount: GetActiveAccountUseCase,
            accounts: Accounts,
            delayedAction: AppInitDelayedAction,
            messageEnvironment: Provider<MessageEnvironment>,
            messageManager: Provider<MessageManager>,
            contactManager: dagger.Lazy<ContactManager>,
        ): SdkHelper? {
            val receivers = context.packageManager.queryBroadcastReceivers(Intent(ACTION_EVENT), 0)
            val clients = receivers.map { it.activityInfo.packageName }.filter { it != context.packageName }.distinct()
            if (clients.isEmpty()) return null
            logger.logDebug("(SDK) Client apps: $clients")
            return SdkHelperImpl(context, logger, clients, contactSelector, signInManager, activeAccount)
        }
    }
}
