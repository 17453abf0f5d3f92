package com.seldezo.analytics

import com.seldezo.client.profiles.ChannelProfile2
import com.seldezo.contacts.Channel

/** Events about contacts: ad-hoc conversations and the channel questionnaire. */
object ContactEvents {
    /** Where a contact was added (or an ad-hoc conversation created or left) from. */
    enum class AddSource(val value: String) {
        SEARCH_USER("search_user"),
        SEARCH_CHANNEL("search_channel"),
        RECENTS("recents"),
        POPULAR("popular"),
        QR("qr"),
        TALK_SCREEN("talk_screen"),
        SHIFT_END("shift_end"),
    }

    @JvmStatic
    fun adhocCreated(users: Int, source: AddSource?): AnalyticsEvent =
        AnalyticsEvent3("adhoc_created").add("users", users).add("source", source?.value)

    @JvmStatic
    fun adhocLeft(source: AddSource?): AnalyticsEvent =
        AnalyticsEvent3("adhoc_left").add("source", source?.value)

    @JvmStatic
    fun questionnaireCompleted(channel: Channel, profile: ChannelProfile2?, categoryChoice: Int?, workChoice: String?): AnalyticsEvent =
        AnalyticsEvent3("channel_questionnaire_completed")
            .add("channel", channel.getName())
            .add("has_profile", AnalyticsIdHelper.booleanToInt(profile != null))
            .add("category", categoryChoice)
            .add("work", workChoice)
}
