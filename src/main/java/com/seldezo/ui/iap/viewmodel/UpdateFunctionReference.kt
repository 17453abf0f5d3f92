package com.seldezo.ui.iap.viewmodel

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * A callable reference to owner.refreshState with no arguments. Invoking it simply calls refreshState.
 */
internal class UpdateFunctionReference(
    private val owner: SubscriptionViewModel
) : FunctionReferenceImpl(
    0,
    owner,
    SubscriptionViewModel::class.java,
    "refreshState",
    "refreshState()V",
    0
), () -> Any? {
    override fun invoke(): Any? {
        owner.refreshState()
        return Unit
    }
}
