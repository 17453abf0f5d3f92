package com.seldezo.di

import javax.inject.Qualifier

/** Marks the hardware key identifier of Telo devices. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class TeloKeyQualifier
