package com.seldezo.di

import javax.inject.Qualifier

/** Marks the hardware key identifier of Cat phones. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class CatKeyQualifier
