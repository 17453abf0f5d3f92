package com.seldezo.di

import javax.inject.Qualifier

/** Marks the hardware key identifier of i.safe devices. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ISafeKeyQualifier
