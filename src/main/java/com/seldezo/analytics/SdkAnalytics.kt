package com.seldezo.analytics

import javax.inject.Qualifier

/** Marks the analytics starter used when the app runs as an SDK inside another app. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SdkAnalytics
