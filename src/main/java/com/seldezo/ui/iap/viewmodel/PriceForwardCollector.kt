/*
 * Forwards the price of each non-null product to the owner's summaryText, while a null product or
 * null price emits nothing.
 */
package com.seldezo.ui.iap.viewmodel

import com.seldezo.iap.IapProductInfo
import kotlinx.coroutines.flow.FlowCollector

internal class PriceForwardCollector(
    private val owner: SubscriptionViewModel
) : FlowCollector<IapProductInfo?> {
    override suspend fun emit(value: IapProductInfo?) {
        value?.let { info ->
            info.price?.let { price ->
                owner.summaryText.emit(price)
            }
        }
    }
}
