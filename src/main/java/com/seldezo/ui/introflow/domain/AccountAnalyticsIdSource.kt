/*
 * Supplies an analytics id string by describing the current account's customization through
 * AnalyticsIdHelper, which is read again on each call.
 */
package com.seldezo.ui.introflow.domain

import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsIdHelper
import javax.inject.Inject

class AccountAnalyticsIdSource @Inject constructor(
    private val accounts: Accounts
) : AnalyticsIdSource {

    override fun invoke(): String =
        AnalyticsIdHelper.describeCustomization(
            accounts.current.customization,
        )
}
