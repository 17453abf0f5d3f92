package com.seldezo.iap

/**
 * A subscription product as the store describes it: its id, title and the price of its base plan
 * (formatted for display, plus currency code and amount in that currency).
 */
data class IapProductInfo(
    val productId: String,
    val title: String,
    val price: String?,
    val currency: String?,
    val priceLocalCurrency: Double,
    /** Token of the offer that a purchase of this product is made with. */
    val offerToken: String?
)
