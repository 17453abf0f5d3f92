package com.seldezo.notifications

import android.content.Context
import com.seldezo.client.core.notifications.NotificationQueue
import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.core.UiManager
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageManager
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Provider

/**
 * The status notification environment of the app. The message side and the invitation queue are
 * resolved on first use, so building this does not build them.
 */
class NotificationStatusEnvironmentImpl @Inject constructor(
    override val context: Context,
    private val profileImageHelperFactory: Provider<ProfileImageHelper>,
    override val uiManager: UiManager,
    private val messageEnvironmentProvider: Lazy<MessageEnvironment>,
    private val messageManagerProvider: Lazy<MessageManager>,
    private val contactInvitationNotificationManagerProvider: Lazy<NotificationQueue>,
) : NotificationStatusEnvironment {
    override fun getMessageEnvironment(): MessageEnvironment = messageEnvironmentProvider.get()

    override fun getMessageManager(): MessageManager = messageManagerProvider.get()

    override fun getPendingInvitationCount(): Int = contactInvitationNotificationManagerProvider.get().getTotalCount()

    override fun createProfileImageHelper(): ProfileImageHelper = profileImageHelperFactory.get()
}
