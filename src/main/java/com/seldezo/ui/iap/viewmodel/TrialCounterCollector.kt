/*
 * Treats a null count as 0, emits it and its value clamped to 3..20, then calls
 * selectSubscription; for example, 1 gives 1 and 3.
 */
package com.seldezo.ui.iap.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class TrialCounterCollector(
    private val owner: SubscriptionViewModel
) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        val userCount = value ?: 0
        owner.currentUserCount.emit(userCount)
        owner.selectedUserCount.emit(userCount.coerceIn(3, 20))
        owner.selectSubscription()
    }
}
