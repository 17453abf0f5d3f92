package com.seldezo.conversationsplugin

import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.plugins.PlugInEnvironment

/**
 * Builds the conversation tracker once the plug-in is enabled for the signed-in account.
 */
interface ConversationTrackerFactory {
    fun create(environment: PlugInEnvironment, profileImages: ProfileImageHelper): ConversationTracker
}
