package com.seldezo.sdk

/**
 * An ad-hoc group conversation: a channel with its own display name, admins and members.
 */
class SeldezoGroupConversation(
    name: String,
    isPinned: Boolean,
    status: ConnectionStatus,
    listeners: Int,
    options: Options,
    val displayName: String,
    val admins: List<User>,
    val members: List<User>,
) : SeldezoChannel(name, isPinned, status, listeners, options)
