package com.seldezo.di

import javax.inject.Qualifier

/** Marks the primary network dialogue core. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class PrimaryNetworkCoreQualifier
