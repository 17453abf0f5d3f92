package com.seldezo.ui.adminconsolebanner.data

/**
 * What the admin console banner shows: nothing, a call to sign in to the console for the first
 * time (action needed), or a reminder for an admin who signed in before.
 */
enum class AdminBannerResult {
    NONE,
    NEVER_SIGNED_IN,
    ALREADY_SIGNED_IN
}
