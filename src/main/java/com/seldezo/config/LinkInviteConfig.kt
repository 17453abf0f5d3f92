package com.seldezo.config

/**
 * Both flags also reach callers through FirebaseConfig.
 */
interface LinkInviteConfig {
    val boolG: Boolean
    val boolH: Boolean

    /** Whether the invite link is offered during onboarding ([boolG]). */
    fun isLinkInviteEnabled(): Boolean = boolG

    /** Whether the invite link is offered on the invite-coworkers screen ([boolH]). */
    fun isAdminInviteEnabled(): Boolean = boolH
}
