package com.seldezo.iap

/**
 * A purchase reported by the store. [purchaseTokenHash] (hex digest of the token) addresses it in
 * [IapClient], so the token itself need not be passed around.
 */
data class IapPurchase(
    val productId: String,
    val purchaseToken: String,
    val purchaseTokenHash: String,
    val purchaseTime: Long,
    val isPending: Boolean,
    val isAcknowledged: Boolean
)
