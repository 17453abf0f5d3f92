package com.seldezo.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.seldezo.navigation.NavigationDestination
import com.seldezo.navigation.Navigator
import com.seldezo.navigation.NotificationType
import javax.inject.Inject

/**
 * Navigator that opens the app's main screen from the context it was made for (or the context a
 * destination carries) and hands it the contact, history or call to show as intent extras.
 */
class ContextHelper @Inject constructor(private val context: Context) : Navigator {

    override fun navigate(destination: NavigationDestination, type: NotificationType?) {
        if (destination is NavigationDestination.Idle) return
        val from = destination.context ?: context
        val intent = from.packageManager.getLaunchIntentForPackage(from.packageName) ?: return
        intent.flags = intent.flags or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        if (from !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("com.seldezo.fromNotification", type == NotificationType.NOTIFICATION)
        when (destination) {
            is NavigationDestination.History -> {
                intent.putExtra("com.seldezo.activateContact", true)
                intent.putExtra("com.seldezo.contactId", destination.contactId)
                intent.putExtra("com.seldezo.openHistoryScreen", true)
                intent.putExtra("com.seldezo.startTexting", destination.startTexting)
            }
            is NavigationDestination.Talk -> {
                intent.putExtra("com.seldezo.activateContact", true)
                intent.putExtra("com.seldezo.contactId", destination.contactId)
                intent.putExtra("com.seldezo.openHistoryScreen", false)
            }
            is NavigationDestination.CallHistory -> {
                intent.putExtra("com.seldezo.openHistoryScreen", true)
                intent.putExtra("com.seldezo.channelName", destination.channelName)
                intent.putExtra("com.seldezo.callerName", destination.callerName)
                intent.putExtra("com.seldezo.callerDisplayName", destination.callerDisplayName)
                intent.putExtra("com.seldezo.callId", destination.callId)
            }
            else -> {}
        }
        from.startActivity(intent)
    }
}
