package com.seldezo.di

import javax.inject.Qualifier

/** Marks the hardware key identifier of Spectralink devices. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SpectralLinkKeyQualifier
