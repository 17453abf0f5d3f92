package com.seldezo.contacts

/**
 * What a contact is doing at the moment, as a contact row shows it: the language key of its
 * activity status (null when it does nothing worth a status line) and its count of unread
 * messages.
 */
class ContactActivity(val statusKey: String?, val count: Int)
