/*
 * Passes each login state, together with the secondary account read at that moment, to the owner's
 * onLoginStatusChanged.
 */
package com.seldezo.ui.iap.viewmodel

import com.seldezo.iap.IapClient

internal class ResultStateCollector(
    private val owner: SubscriptionViewModel
) : suspend (IapClient.LoginState) -> Unit {
    override suspend fun invoke(value: IapClient.LoginState) {
        owner.onLoginStatusChanged(value, owner.accounts.secondaryAccount)
    }
}
