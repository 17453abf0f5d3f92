/*
 * The four origins that ConsumerUpsellManager.intentFor takes when it builds an upsell intent.
 */
package com.seldezo.consumer

enum class UpsellOrigin {
    FROM_ADD_ACCOUNT,
    FROM_OPTIONS,
    FROM_SELDEZO_WORK_SIGNIN,
    FROM_CONSUMER_SIGNIN,
}
