package com.seldezo.sdk

/**
 * A contact as the SDK hands it to its host app: a user, a channel, a group conversation or a
 * dispatch channel. The name is the key the SDK uses to find the contact again.
 */
interface SeldezoContact {
    fun getName(): String
    fun isPinned(): Boolean
}
