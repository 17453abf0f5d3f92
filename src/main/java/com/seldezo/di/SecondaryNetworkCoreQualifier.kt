package com.seldezo.di

import javax.inject.Qualifier

/** Marks the secondary network dialogue core. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SecondaryNetworkCoreQualifier
