package com.seldezo.ui.contacts.model

/**
 * The work plans; skuPrefix is the lowercase name that starts each plan's product ids ("core_10").
 */
enum class PlanType(val skuPrefix: String) {
    PLUS("plus"),
    CORE("core")
}
