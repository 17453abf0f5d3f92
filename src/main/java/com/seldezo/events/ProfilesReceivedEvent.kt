/*
 * Event delivering a non-null list of received Profile objects.
 */
package com.seldezo.events

import com.seldezo.contacts.profiles.Profile

interface ProfilesReceivedEvent: Event {
    val profiles: List<Profile>
}
