package com.seldezo.network

/**
 * All possible connection strategy types.
 */
enum class ConnectionStrategy(val analyticsName: String) {

    /**
     * Parallel connection attempts.
     */
    REGULAR_PARALLELIZATION("regular_parallelization"),

    /**
     * Sequential processing of connection attempts.
     */
    SEQUENTIAL_CONNECTION("sequential_connection")

}
