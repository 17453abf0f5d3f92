package com.seldezo.config

/**
 * Both flags also reach callers through FirebaseConfig.
 */
interface LinkInviteConfig {
    val boolG: Boolean
    val boolH: Boolean
}
