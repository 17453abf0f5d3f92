/*
 * Contract for caches that offer two separate ways to drop state.
 */
package com.seldezo.client.core

interface ResettableCache {
    fun reset()
    fun clear()
}
