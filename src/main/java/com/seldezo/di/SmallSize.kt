package com.seldezo.di

import javax.inject.Qualifier

/** Marks the picture cache of small profile pictures. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SmallSize
