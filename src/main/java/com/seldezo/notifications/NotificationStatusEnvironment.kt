package com.seldezo.notifications

import android.content.Context
import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.core.UiManager
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageManager

/**
 * What the status (foreground) notification of the service is built from: the app context and UI
 * state, the message state, the count of pending invitations and the images of profiles.
 */
interface NotificationStatusEnvironment {
    val context: Context
    val uiManager: UiManager

    fun getMessageEnvironment(): MessageEnvironment

    fun getMessageManager(): MessageManager

    /** Invitations and contact requests that wait for the user. */
    fun getPendingInvitationCount(): Int

    /** A new helper that loads profile images for the notification. */
    fun createProfileImageHelper(): ProfileImageHelper
}
