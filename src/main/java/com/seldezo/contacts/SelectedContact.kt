/*
 * Describes a selected contact together with its source, subchannel and channel user, and the
 * operations to compare, copy and change that selection.
 */
package com.seldezo.contacts

import com.seldezo.core.ContactSource

interface SelectedContact {
    val contact: Contact?

    val currentContact: Contact?
    val source: ContactSource
    val sourceType: Int
    val subchannel: String?
    val user: ChannelUser?
    val channelName: String
    val isLocked: Boolean

    fun matchesSubchannel(subchannel: String?): Boolean
    fun isSameAs(contact: SelectedContact?): Boolean
    fun isEmpty(): Boolean
    fun copy(): SelectedContact
    fun selectContact(contact: Contact?, subchannel: String?, channelUser: ChannelUser?): Boolean
    fun select(contact: Contact?, subchannel: String?, channelUser: ChannelUser?, source: ContactSource?): SelectionChange

    /**
     * Returned by select: whether the selection changed, and the contact that was selected before
     * it.
     */
    class SelectionChange(val isChanged: Boolean, val previousContact: Contact?)
}
