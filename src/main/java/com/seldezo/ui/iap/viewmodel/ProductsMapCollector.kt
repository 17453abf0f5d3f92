/*
 * Stores each emitted product map in the owner's coreSubscriptions, replacing the previous map
 * instead of merging into it.
 */
package com.seldezo.ui.iap.viewmodel

import com.seldezo.iap.IapProductInfo
import kotlinx.coroutines.flow.FlowCollector

internal class ProductsMapCollector(
    private val owner: SubscriptionViewModel
) : FlowCollector<HashMap<String, IapProductInfo>> {
    override suspend fun emit(value: HashMap<String, IapProductInfo>) {
        owner.coreSubscriptions = value
    }
}
