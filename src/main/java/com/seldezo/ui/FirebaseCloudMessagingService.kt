/*
 * Receives FCM messages and token refreshes, then on the runner either handles them right away or
 * defers them until the UI manager reports the app as initialized. Deferred messages queue in
 * pendingMessages, and a deferred token waits in refreshedToken. A single PttBus subscription to
 * code 175 triggers flushPendingMessages, which drops the subscription, saves the token and
 * replays the queue in arrival order. A message reaches the push notification processor as a
 * Bundle, and only while push notifications are enabled.
 */
package com.seldezo.ui

import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.seldezo.core.CoreServices
import com.seldezo.core.Logger
import com.seldezo.core.UiManager
import com.seldezo.notifications.PushNotificationProcessor
import com.seldezo.pttbus.PttBus
import com.seldezo.util.DeviceInfo
import com.seldezo.util.EmulatorDetector
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject

@AndroidEntryPoint
class FirebaseCloudMessagingService : Hilt_FirebaseCloudMessagingService() {
    /**
     * Held until the app is initialized, then cleared once saved, so each token is written at most
     * once.
     */
    private var refreshedToken: String? = null

    /**
     * Shared by the message path and the token path; the null checks keep at most one subscription
     * active.
     */
    private var pttBusSubscription: Disposable? = null

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var pttBusProvider: Lazy<PttBus>

    @Inject
    lateinit var pushNotificationProcessorProvider: Lazy<PushNotificationProcessor>

    @Inject
    lateinit var uiManagerProvider: Lazy<UiManager>

    /**
     * Filled inside runner-posted blocks and emptied by flushPendingMessages.
     */
    private val pendingMessages: MutableList<RemoteMessage> = mutableListOf()

    private fun flushPendingMessages() {
        val ps = pttBusSubscription
        if (ps != null) {
            // The subscription is disposed even if the app turns out not to be initialized; any
            // queued items then wait until a later message or token creates a new subscription.
            ps.dispose()
            pttBusSubscription = null
        }
        if (!uiManagerProvider.get().isAppInitialized()) {
            return
        }
        saveRefreshedToken()
        if (pendingMessages.isEmpty()) {
            return
        }
        // Copying before clearing lets the loop run over a fixed list while the queue is already
        // empty.
        val messages = pendingMessages.toList()
        pendingMessages.clear()

        for (message in messages) {
            processMessage(message)
        }
    }

    private fun saveRefreshedToken() {
        refreshedToken?.let { token ->
            logger.logDebug("(FCM) Saving the refreshed token")
            CoreServices.accessors.getConfig().pushTokenSetting.value = token
            refreshedToken = null
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // Restricted devices, messages with an empty data map and emulators drop the message
        // outright rather than queue it.
        if (DeviceInfo.isRestricted) {
            return
        }
        if (remoteMessage.data.isEmpty()) {
            return
        }

        val accessors = CoreServices.accessors
        if (EmulatorDetector.isEmulator()) {
            return
        }

        accessors.getLogger().logWarning("process firebase message")
        // The initialization check and all queue changes happen in the block posted to the runner.
        accessors.getRunner().post {
            if (!uiManagerProvider.get().isAppInitialized()) {
                pendingMessages.add(remoteMessage)
                if (pttBusSubscription == null) {
                    // Process queued messages once the app initializes
                    pttBusSubscription = pttBusProvider.get().subscribeToCode(175) {
                        logger.logDebug("(FCM) App init complete")
                        flushPendingMessages()
                    }
                }
                return@post
            }

            processMessage(remoteMessage)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Empty tokens are ignored and nothing is scheduled.
        if (token.isEmpty()) {
            return
        }
        logger.logDebug("(FCM) Refreshed token for ${DeviceInfo.loginName}")
        CoreServices.accessors.getRunner().post {
            // A later token replaces an unsaved earlier one, so two refreshes before
            // initialization save only the second.
            refreshedToken = token
            if (uiManagerProvider.get().isAppInitialized()) {
                saveRefreshedToken()
                return@post
            }
            logger.logDebug("(FCM) Waiting for app to initialize to save the refreshed token")
            if (pttBusSubscription == null) {
                // Save the token once the app initializes
                pttBusSubscription = pttBusProvider.get().subscribeToCode(175) {
                    logger.logDebug("(FCM) App init complete")
                    flushPendingMessages()
                }
            }
        }
    }

    private fun processMessage(message: RemoteMessage) {
        val accessors = CoreServices.accessors
        val notifications = accessors.getPushNotifications()
        // A null notifications object or a disabled one silently drops the message, including
        // messages replayed from the queue.
        if (notifications?.isEnabled() != true) {
            return
        }
        this.pushNotificationProcessorProvider.get().process(toBundle(message.data))
        accessors.getLogger().logEntry("process firebase message")
    }

    private fun toBundle(data: Map<String, String>): Bundle {
        // Each data pair is copied as a string extra under the same key; an empty map gives an
        // empty Bundle.
        val b = Bundle()
        for (e in data) {
            b.putString(e.key, e.value)
        }
        return b
    }
}
