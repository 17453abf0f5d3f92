package com.seldezo.plugins

import com.seldezo.contacts.Contact

/**
 * inviteContact returns nothing, so its result reaches the caller only through onSuccess or
 * onError; the other methods report no result at all.
 */
interface PlugInInviteCoworkers {
    /**
     * Starts a co-worker invite flow.
     */
    fun inviteCoworkers()

    /**
     * Invites a contact as a co-worker.
     *
     * @param contact Contact to invite.
     * @param source Analytics source string.
     * @param onSuccess A callback that will be run if the invitation was successfully sent
     * @param onError A callback that will be run if the invitation failed to be sent
     */
    fun inviteContact(contact: Contact, source: String, onSuccess: () -> Unit, onError: () -> Unit)

    /**
     * Starts a co-worker invite flow from the given source.
     * @param analyticsSource Analytics source string.
     */
    fun inviteFromSource(analyticsSource: String)

    /**
     * Invites a user as a co-worker.
     *
     * @param analyticsSource Analytics source string.
     * @param username Username to invite.
     */
    fun inviteUser(analyticsSource: String, username: String)
}
