/*
 * Applies a local status change to an optional client by setting its rank and solo flag, then
 * refreshing session flags with both arguments false.
 */
package com.seldezo.client.core.status

import com.seldezo.client.core.ClientCore
import com.seldezo.status.LocalStatusUpdater

class ClientStatusUpdater(
    private val client: ClientCore?
) : LocalStatusUpdater {
    override fun updateStatus(status: Int, solo: Boolean) {
        client?.setRank(status, solo)
        client?.refreshSessionFlags(false, false)
    }
}
