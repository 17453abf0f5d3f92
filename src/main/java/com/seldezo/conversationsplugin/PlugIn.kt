package com.seldezo.conversationsplugin

import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.plugins.PlugInEnvironment

/**
 * The platform side of the conversations plug-in: it makes the tracker (with the platform's
 * notifications and names) that the plug-in drives.
 */
interface PlugIn : ConversationTrackerFactory {
    fun createHandler(environment: PlugInEnvironment, profileImages: ProfileImageHelper): ConversationTracker

    override fun create(environment: PlugInEnvironment, profileImages: ProfileImageHelper): ConversationTracker =
        createHandler(environment, profileImages)
}
