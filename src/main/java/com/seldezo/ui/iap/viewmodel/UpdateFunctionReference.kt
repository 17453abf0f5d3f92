package com.seldezo.ui.iap.viewmodel

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * A callable reference to owner.update with no arguments. Invoking it simply calls update.
 */
internal class UpdateFunctionReference(
    private val owner: SubscriptionViewModel
) : FunctionReferenceImpl(
    0,
    owner,
    SubscriptionViewModel::class.java,
    "update",
    "update()V",
    0
), () -> Unit {
    override fun invoke() {
        owner.update()
    }
}
