/*
 * Holds mutable responseTime and jitter plus optional ConnectionQuality statistics, which callers
 * start and stop.
 */
package com.seldezo.network

interface QualityOfService {
    var responseTime: Int
    var jitter : Int
    val statistics : ConnectionQuality?
    fun reset()
    fun recordResponse(time: Int)
    fun update()
    fun start()
    fun stop()
}
