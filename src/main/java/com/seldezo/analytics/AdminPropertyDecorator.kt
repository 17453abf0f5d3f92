package com.seldezo.analytics

import com.seldezo.contacts.ContactList
import com.seldezo.core.Customization

/**
 * Adds the "network" property (whether the signed-in user's contact list belongs to a network) and
 * the customization's description to events flagged for work (flag 2). Both are looked up when the
 * event is decorated.
 */
class AdminPropertyDecorator(
    private val contacts: () -> ContactList?,
    private val customization: () -> Customization?,
) : EventDecorator {
    override fun decorate(event: AnalyticsEvent) {
        if (!event.hasFlag(AnalyticsEventBase.FLAG_WORK)) return
        val list = contacts()
        if (list != null && !event.hasProperty("network")) {
            event.withProperty("network", AnalyticsIdHelper.booleanToInt(list.hasNetwork()))
        }
        if (!event.hasProperty("customization")) {
            event.withProperty("customization", AnalyticsIdHelper.describeCustomization(customization()))
        }
    }
}
