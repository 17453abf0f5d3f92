/*
 * Carries a contact's old and new profiles, both nullable; @JvmOverloads lets Java omit
 * currentUserProfile, which defaults to false.
 */
package com.seldezo.ui.profile

import com.seldezo.client.core.events.ChannelActionEvent
import com.seldezo.contacts.Contact
import com.seldezo.contacts.profiles.Profile

class ProfileChangedEvent @JvmOverloads constructor(val contact: Contact, val oldProfile: Profile?, val newProfile: Profile?, val currentUserProfile: Boolean = false) : ChannelActionEvent(164)
