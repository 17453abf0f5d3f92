package com.seldezo.di

import javax.inject.Qualifier

/** Marks the hardware key identifier of Uniden devices. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class UnidenKeyQualifier
