/*
 * Supplies the news bot's profile. The name comes from NewsBotContact, and the about and website
 * texts are looked up through a language manager.
 */
package com.seldezo.client.contacts

import com.seldezo.client.profiles.BaseProfile
import com.seldezo.localization.LanguageManager
import com.seldezo.util.TimeUtils

object NewsBotProfile : BaseProfile() {

    private var languageManager: LanguageManager? = null

    @JvmStatic
    fun setLanguageManager(locale: LanguageManager?) {
        languageManager = locale
    }

    override fun getProfileName(): String? {
        return NewsBotContact.getDisplayName()
    }

    /**
     * Returns the current time on every call, not a stored value.
     */
    override fun getTimestamp(): Long {
        return TimeUtils.currentTimeMillis()
    }

    /**
     * Stays null until setLanguageManager has been called with a non-null manager.
     */
    override fun getAbout(): String? {
        return languageManager?.getLocalizedString("profile_news_bot_about")
    }

    override fun getWebsite(): String? {
        return languageManager?.getLocalizedString("profile_news_bot_website")
    }
}
