package com.seldezo.iap.di

import javax.inject.Qualifier

/**
 * Qualifies the Intent that the IAP settings item opens (the subscription management screen).
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER)
annotation class IapSettingsItemIntentProperty
