/*
 * Names the two ways a connection ends without success: ERROR or ABORTED.
 */
package com.seldezo.network

enum class ConnectionError {
    ERROR,
    ABORTED
}
