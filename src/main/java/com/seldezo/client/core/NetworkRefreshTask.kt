package com.seldezo.client.core

import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.util.Runner

/**
 * Refreshes the session's supernodes: asks for the nodes again and reconnects to the best one.
 */
class NetworkRefreshTask(private val environment: NetworkCoreEnvironment) {
    fun start(runner: Runner?) {
        val refresh = Runnable { environment.supernodes.refresh() }
        if (runner != null) runner.post(refresh) else Thread(refresh, "network-refresh").start()
    }
}
