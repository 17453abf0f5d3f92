package com.seldezo.platform

import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.seldezo.config.Config
import com.seldezo.config.ConfigKeys
import com.seldezo.notifications.PushNotifications
import com.seldezo.notifications.PushNotificationsConfigEvents
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Push notifications through Firebase Cloud Messaging. Registration asks Firebase for the token;
 * observers are told when a token came or the request failed. Push is enabled while the config
 * allows it (enablePush) and registration was asked for.
 */
class PushNotificationsImplAndroid(private val config: Config) : PushNotifications {
    private val observers = CopyOnWriteArrayList<PushNotificationsConfigEvents>()

    @Volatile
    private var token: String? = null

    @Volatile
    private var lastError: String? = null

    @Volatile
    private var registered = false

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

    override fun getToken(): String? = token

    override fun isEnabled(): Boolean = registered && config.getBoolean(ConfigKeys.enablePush)

    override fun register() {
        registered = true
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
        registered = false
        val messaging = FirebaseMessaging.getInstance()
        messaging.isAutoInitEnabled = false
        messaging.deleteToken().addOnCompleteListener {
            token = null
            notifyObservers()
        }
    }

    private fun notifyObservers() {
        for (observer in observers) {
            observer.onPushNotificationsConfigChanged(this)
        }
    }
}
