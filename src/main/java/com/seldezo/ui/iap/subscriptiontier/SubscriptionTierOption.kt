package com.seldezo.ui.iap.subscriptiontier

import com.seldezo.ui.contacts.model.PlanType

/**
 * One plan card of the tier screen: the plan, whether it is the chosen one and whether it may be
 * chosen (non-admins only see the plans).
 */
data class SubscriptionTierOption(
    val planType: PlanType,
    val selected: Boolean,
    val enabled: Boolean
) {
    companion object {
        /** The chosen, selectable plus plan, for previews. */
        fun sample() = SubscriptionTierOption(PlanType.PLUS, selected = true, enabled = true)
    }
}
