package com.seldezo.core

import com.seldezo.contacts.ContactManager
import com.seldezo.localization.LanguageManager

/**
 * Static look-up of core services for classes that are not injected (SDK activities, list rows).
 * Every call reads the instance that [CoreServices] holds.
 */
object ServiceLocator {
    @JvmStatic
    fun resolveUiManager(): UiManager = CoreServices.getUiManager()

    @JvmStatic
    fun resolvePermissions(): Permissions = CoreServices.getPermissions()

    @JvmStatic
    fun resolveLanguageManager(): LanguageManager = CoreServices.getLanguageManager()

    @JvmStatic
    fun resolveContactManager(): ContactManager = CoreServices.getContactManager()
}
