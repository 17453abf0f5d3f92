/*
 * Lists the three kinds of connection start that OnlineStateTracker.trigger can hold.
 */
package com.seldezo.core

enum class ConnectTrigger() {
    launch,
    reconnect,
    other
}
