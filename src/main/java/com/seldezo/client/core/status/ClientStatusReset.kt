/*
 * Resets status by calling refreshSession2 on the wrapped client core.
 */
package com.seldezo.client.core.status

import com.seldezo.client.core.ClientCore

class ClientStatusReset(
    private val client: ClientCore
) : StatusReset {
    override fun reset() {
        client.refreshSession2()
    }
}
