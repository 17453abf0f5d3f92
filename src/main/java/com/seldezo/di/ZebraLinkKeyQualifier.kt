package com.seldezo.di

import javax.inject.Qualifier

/** Marks the hardware key identifier of Zebra devices. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ZebraLinkKeyQualifier
