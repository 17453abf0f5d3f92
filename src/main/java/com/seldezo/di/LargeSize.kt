package com.seldezo.di

import javax.inject.Qualifier

/** Marks the picture cache of large profile pictures. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class LargeSize
