package com.seldezo.plugins.dispatch

/**
 * One step of a dispatch call's progress: the user who took it (a dispatcher or a driver) and
 * when, if the server said.
 */
data class DispatchItem(val username: String?, val time: Long?)
