package com.seldezo.client.core.analytics

import com.seldezo.analytics.AnalyticsAction
import com.seldezo.analytics.AnalyticsEvent
import com.seldezo.analytics.AnalyticsEvent3
import com.seldezo.analytics.AnalyticsIdHelper
import com.seldezo.client.profiles.ChannelProfile2
import com.seldezo.client.profiles.ProfileDescriptor
import com.seldezo.contacts.ContactList

/** Builds the event sent after the server stored a profile. */
class ProfileUpdateEventBuilder(
    private val profileName: String,
    private val result: ProfileDescriptor,
    private val contactList: ContactList,
) {
    fun build(): AnalyticsEvent =
        AnalyticsEvent3("profile_updated")
            .add("action", AnalyticsAction.UPDATE.value)
            .add("type", if (result is ChannelProfile2) "channel" else "user")
            .add("has_name", AnalyticsIdHelper.booleanToInt(profileName.isNotBlank()))
            .add("network", AnalyticsIdHelper.booleanToInt(contactList.hasNetwork()))
}
