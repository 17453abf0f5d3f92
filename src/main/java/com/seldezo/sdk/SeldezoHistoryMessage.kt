package com.seldezo.sdk

/**
 * A message of a contact's history as the SDK reports it. [author] is set for read messages only.
 */
sealed class SeldezoHistoryMessage(
    val contact: SeldezoContact,
    val author: SeldezoChannel.User?,
    val id: String,
    val timestamp: Long,
    val isRead: Boolean,
)

class SeldezoHistoryVoiceMessage(
    contact: SeldezoContact,
    author: SeldezoChannel.User?,
    id: String,
    timestamp: Long,
    isRead: Boolean,
    val duration: Long,
) : SeldezoHistoryMessage(contact, author, id, timestamp, isRead)

class SeldezoHistoryAlertMessage(
    contact: SeldezoContact,
    author: SeldezoChannel.User?,
    id: String,
    timestamp: Long,
    isRead: Boolean,
    val text: String,
) : SeldezoHistoryMessage(contact, author, id, timestamp, isRead)

class SeldezoHistoryImageMessage(
    contact: SeldezoContact,
    author: SeldezoChannel.User?,
    id: String,
    timestamp: Long,
    isRead: Boolean,
) : SeldezoHistoryMessage(contact, author, id, timestamp, isRead)

class SeldezoHistoryLocationMessage(
    contact: SeldezoContact,
    author: SeldezoChannel.User?,
    id: String,
    timestamp: Long,
    isRead: Boolean,
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val accuracy: String?,
) : SeldezoHistoryMessage(contact, author, id, timestamp, isRead)

class SeldezoHistoryTextMessage(
    contact: SeldezoContact,
    author: SeldezoChannel.User?,
    id: String,
    timestamp: Long,
    isRead: Boolean,
    val text: String,
) : SeldezoHistoryMessage(contact, author, id, timestamp, isRead)
