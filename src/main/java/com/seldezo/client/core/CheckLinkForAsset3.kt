package com.seldezo.client.core

import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.network.Supernodes
import com.seldezo.util.Runner

/**
 * Checks the supernode link after the session token was changed: sends the supernode a kick for
 * the user's name and device, so the server's answer to the changed token shows at once.
 */
class CheckLinkForAsset3(
    private val environment: NetworkCoreEnvironment,
    private val supernodes: Supernodes,
    private val username: String?
) {
    fun start(runner: Runner?) {
        val check = Runnable { supernodes.login(username, environment.deviceId) }
        if (runner != null) runner.post(check) else Thread(check, "check-link").start()
    }
}
