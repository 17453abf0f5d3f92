package com.seldezo.ui.contacts.data

import kotlinx.coroutines.flow.Flow

/**
 * Source of the number of users in the current account's network.
 */
interface NetworkUserCount {
    /** Emits the network's user count, or null when it can't be obtained. */
    fun fetchUserCount(): Flow<Int?>
}
