package com.seldezo.di

import javax.inject.Qualifier

/** Marks the coroutine scope that runs background work on the IO dispatcher. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class BackgroundScope
