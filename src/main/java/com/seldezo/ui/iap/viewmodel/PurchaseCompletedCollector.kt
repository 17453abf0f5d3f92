/*
 * On each non-null purchase, logs subscription_started with a source chosen by whether the
 * secondary account's maxContacts is above zero. It then disables purchasing, marks the purchase
 * as completing and sets the button text; postValue lets this run off the main thread.
 */
package com.seldezo.ui.iap.viewmodel

import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsEvent3
import com.seldezo.iap.IapPurchase
import kotlinx.coroutines.flow.FlowCollector

internal class PurchaseCompletedCollector(
    private val owner: SubscriptionViewModel
) : FlowCollector<IapPurchase?> {
    override suspend fun emit(value: IapPurchase?) {
        value?.let { purchase ->
            val isTrial = owner.accounts.secondaryAccount.maxContacts > 0
            owner.analyticsProvider.get().logEvent(AnalyticsEvent3("subscription_started").addProperty("source", if (isTrial) "zw_tab_active_trial" else "zw_tab_exp_trial"))
            owner.canPurchase.postValue(false)
            owner.completingPurchase.postValue(true)
            owner.actionButtonText.postValue(owner.localization.getString("iap_completing_purchase"))
        }
    }
}
