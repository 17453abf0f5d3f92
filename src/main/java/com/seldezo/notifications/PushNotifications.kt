package com.seldezo.notifications

/**
 * Push notification registration of the app. The server learns the token through the subscribe
 * command (token key and value, project key and value) and through the settings command.
 */
interface PushNotifications {
    fun addObserver(observer: PushNotificationsConfigEvents)

    fun removeObserver(observer: PushNotificationsConfigEvents)

    fun getLastError(): String?

    fun getRegistrationId(): String

    fun getSenderId(): String?

    fun getToken(): String?

    fun isEnabled(): Boolean

    fun register()

    fun unregister()

    /** Ready once enabled and a token was obtained. */
    fun isReady(): Boolean = isEnabled() && getToken() != null

    fun getErrorMessage(): String? = getLastError()

    fun getServiceName(): String? = getRegistrationId()

    fun getServiceUrl(): String? = getSenderId()

    fun getTokenKey(): String? = if (getToken() != null) TOKEN_KEY else null

    fun getTokenValue(): String? = getToken()

    fun getInfoKey(): String? = if (getSenderId() != null) INFO_KEY else null

    fun getInfoValue(): String? = getSenderId()

    companion object {
        /** Field names of the subscribe command that carry the token and the project (sender). */
        const val TOKEN_KEY = "fcm_token"
        const val INFO_KEY = "fcm_project"
    }
}
