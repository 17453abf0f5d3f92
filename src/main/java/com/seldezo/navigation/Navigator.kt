package com.seldezo.navigation

/**
 * Opens the app's screens for a destination (home, a contact's history or talk screen, a call).
 */
interface Navigator {
    /** Goes to [destination]; [type] tells when the navigation comes from a notification. */
    fun navigate(destination: NavigationDestination, type: NotificationType?)
}
