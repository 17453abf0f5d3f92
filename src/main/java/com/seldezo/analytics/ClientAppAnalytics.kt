package com.seldezo.analytics

import javax.inject.Qualifier

/** Marks the analytics starter of the app itself (as opposed to the SDK's). */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ClientAppAnalytics
