package com.seldezo.ui.emergencyUpsell.domain

/** The clock the upsell decisions are made with. */
class UpsellTimeProvider {
    fun now(): Long = System.currentTimeMillis()
}
