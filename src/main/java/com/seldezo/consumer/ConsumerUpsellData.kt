package com.seldezo.consumer

/**
 * The texts and image of the consumer upsell, as downloaded for [ConsumerUpsellManager].
 */
data class ConsumerUpsellData(
    val title: String,
    val message: String,
    val buttonText: String,
    val imageName: String?
)
