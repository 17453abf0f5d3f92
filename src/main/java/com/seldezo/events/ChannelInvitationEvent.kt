/*
 * Notification event for a channel invitation, keeping raw JSON beside the names, pending flag and
 * an optional token.
 */
package com.seldezo.events

import org.json.JSONObject

interface ChannelInvitationEvent : NotificationEvent {
    val isPending: Boolean

    val channelName: String
    val inviterName: String
    val payload: JSONObject
    val inviteToken: String?
    val data: JSONObject
}
