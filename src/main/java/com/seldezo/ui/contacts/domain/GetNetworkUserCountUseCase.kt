package com.seldezo.ui.contacts.domain

import com.seldezo.ui.contacts.data.NetworkUserCount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import javax.inject.Inject

/**
 * Fetches the number of users in the network; a count that can't be obtained is not emitted, so
 * collectors keep the value they had.
 */
class GetNetworkUserCountUseCase @Inject constructor(
    private val networkUserCount: NetworkUserCount,
) {
    operator fun invoke(): Flow<Int> = networkUserCount.fetchUserCount().filterNotNull()
}
