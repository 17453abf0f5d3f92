package com.seldezo.messages.restrictions

/**
 * State of one restriction on messaging: whether it is active, its name and the reason given for it.
 */
data class MessageRestriction(
    val isActive: Boolean,
    val name: String,
    val reason: String?,
)
