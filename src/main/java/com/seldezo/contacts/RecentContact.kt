/*
 * Exposes a contact as a StateFlow, with start and stop calls.
 */
package com.seldezo.contacts

import kotlinx.coroutines.flow.StateFlow

interface RecentContact {
    val contactFlow: StateFlow<Contact?>
    fun start()
    fun stop()
}
