package com.seldezo.platform

import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.seldezo.config.Config
import com.seldezo.config.ConfigKeys
import com.seldezo.notifications.PushNotifications
import com.seldezo.notifications.PushNotificationsConfigEvents
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Push notifications through Firebase Cloud Messaging. The app is registered while Firebase's
 * auto-init is on (Firebase's default: the device registers at start, and its token reaches
 * FirebaseCloudMessagingService, which keeps it in the config); register and unregister turn it on
 * and off. Observers are told when a token came or the request failed. Push is enabled while the
 * app is registered and the config allows it (enablePush, on unless set).
 */
class PushNotificationsImplAndroid(private val config: Config) : PushNotifications {
    private val observers = CopyOnWriteArrayList<PushNotificationsConfigEvents>()

    @Volatile
    private var token: String? = null

    @Volatile
    private var lastError: String? = null

    override fun addObserver(observer: PushNotificationsConfigEvents) {
        observers.addIfAbsent(observer)
    }

    override fun removeObserver(observer: PushNotificationsConfigEvents) {
        observers.remove(observer)
    }

    override fun getLastError(): String? = lastError

    /** The Firebase project id. */
    override fun getRegistrationId(): String = FirebaseApp.getInstance().options.projectId ?: ""

    override fun getSenderId(): String? = FirebaseApp.getInstance().options.gcmSenderId

    /** The token this registration got, else the one Firebase handed the app's messaging service. */
    override fun getToken(): String? = token ?: config.pushTokenSetting.value.ifEmpty { null }

    override fun isEnabled(): Boolean =
        FirebaseMessaging.getInstance().isAutoInitEnabled && config.entry(ConfigKeys.enablePush, true).value

    override fun register() {
        val messaging = FirebaseMessaging.getInstance()
        messaging.isAutoInitEnabled = true
        messaging.token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                token = task.result
                lastError = null
            } else {
                lastError = task.exception?.message ?: "token request failed"
            }
            notifyObservers()
        }
    }

    override fun unregister() {
        val messaging = FirebaseMessaging.getInstance()
        messaging.isAutoInitEnabled = false
        messaging.deleteToken().addOnCompleteListener {
            token = null
            config.pushTokenSetting.value = ""
            notifyObservers()
        }
    }

    private fun notifyObservers() {
        for (observer in observers) {
            observer.onPushNotificationsConfigChanged(this)
        }
    }
}
