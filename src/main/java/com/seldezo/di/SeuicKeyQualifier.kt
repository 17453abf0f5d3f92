package com.seldezo.di

import javax.inject.Qualifier

/** Marks the hardware key identifier of Seuic devices. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SeuicKeyQualifier
