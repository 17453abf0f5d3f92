/*
 * A contract for a controller that can be started, stopped, reset and queried for its state.
 */
package com.seldezo.ui

interface ResettableController {

    val isEnabled: Boolean

    val isBusy: Boolean

    fun start()
    fun stop()
    fun reset()

}
