package com.seldezo.sdk

import android.content.Context
import com.seldezo.accounts.Accounts
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsStarter
import com.seldezo.config.Config
import com.seldezo.contacts.Adhocs
import com.seldezo.contacts.Channel
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.ContactSelector
import com.seldezo.core.Customizations
import com.seldezo.core.Diagnostics
import com.seldezo.core.Logger
import com.seldezo.core.Permissions
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.emergency.Emergency
import com.seldezo.history.HistoryList
import com.seldezo.history.HistoryPlayer
import com.seldezo.lifecycle.SeldezoForegroundService
import com.seldezo.location.SendLocationHelper
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageManager
import com.seldezo.messages.MessageNotificationManager
import com.seldezo.notifications.NotificationStatusEnvironment
import com.seldezo.notifications.PushNotificationProcessor
import com.seldezo.plugins.dispatch.DispatchApiConnection
import com.seldezo.pttbus.PttBus
import com.seldezo.pttbuttons.ButtonSource
import com.seldezo.recents.Recents
import com.seldezo.ui.SeldezoStarter
import com.seldezo.ui.SvcWrapperImpl
import dagger.hilt.android.qualifiers.ApplicationContext
import elmevia.ContactMapper
import javax.inject.Inject
import javax.inject.Provider

/**
 * The SDK facade the host app holds: it starts the push-to-talk session and lets the host find
 * channels and talk on them. The work is done by the injected collaborators; the ones that need a
 * running client are taken from their providers at the time of the call.
 */
class Seldezo @Inject constructor(
    @ApplicationContext private val context: Context,
    private val starter: SeldezoStarter,
    private val analyticsStarter: AnalyticsStarter,
    private val analytics: Provider<AnalyticsController>,
    private val pttBus: PttBus,
    private val config: Config,
    private val logger: Logger,
    private val activeAccount: GetActiveAccountUseCase,
    private val accounts: Accounts,
    private val customizations: Customizations,
    private val contactSelector: ContactSelector,
    private val messageManagerProvider: Provider<MessageManager>,
    private val emergency: Emergency,
    private val signInManager: SignInManager,
    private val sendLocationHelperFactoryProvider: Provider<SendLocationHelper>,
    private val messageEnvironment: dagger.Lazy<MessageEnvironment>,
    private val messageNotificationManager: MessageNotificationManager,
    private val diagnostics: Diagnostics,
    private val contactManager: ContactManager,
    private val recents: Recents,
    private val historyListProvider: Provider<HistoryList>,
    private val historyPlayerProvider: Provider<HistoryPlayer>,
    private val foregroundServiceProvider: Provider<SeldezoForegroundService>,
    private val pushNotificationsProvider: Provider<PushNotificationProcessor>,
    private val permissions: Permissions,
    private val notificationStatusEnvironment: NotificationStatusEnvironment,
    private val uiManager: UiManager,
    private val dispatchApi: DispatchApiConnection,
    private val adhocsProvider: Provider<Adhocs>,
    private val seldezoHelper: ContactMapper,
) {
    /**
     * Starts the session: the starter runs the app initializer (client, plug-ins, buttons) and,
     * once it is done, the foreground service is started, or told that it may run. A second call is ignored
     * by the starter.
     */
    fun start() {
        val started = starter.initialize(analyticsStarter, null) {
            // The service runs from here on; one already running is only told that it may.
            val service = foregroundServiceProvider.get()
            if (service != null) service.onServiceEnabledChanged(true) else SvcWrapperImpl().start(context, false)
            logger.logDebug("(SDK) Session started")
        }
        if (!started) {
            logger.logWarning("(SDK) Session already started")
        }
    }

    /**
     * The channel of the active account with this name, or null when there is no such channel.
     */
    fun getChannel(name: String): SeldezoChannel? {
        return seldezoHelper.toSdkContact(findChannel(name)) as? SeldezoChannel
    }

    /**
     * Starts a voice message to the channel, as the SDK's own button source.
     * @return false when the channel is gone or the message could not start.
     */
    fun startVoiceMessage(channel: SeldezoChannel): Boolean {
        val contact = findChannel(channel.getName()) ?: return false
        val message = messageManagerProvider.get().startOutgoingMessageTo(ButtonSource.Sdk, null, contact, null, null)
        if (message == null) {
            logger.logWarning("(SDK) Failed to start a message to ${channel.getName()}")
        }
        return message != null
    }

    /**
     * Ends the outgoing voice message, if one is being sent.
     */
    fun stopVoiceMessage() {
        val manager = messageManagerProvider.get()
        if (manager.outgoingMessage != null) {
            manager.stop()
        }
    }

    private fun findChannel(name: String): Contact? {
        val account = activeAccount() ?: return null
        return account.contacts.findByName(name, Contact.TYPE_1) as? Channel
    }
}
