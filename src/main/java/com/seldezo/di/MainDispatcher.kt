package com.seldezo.di

import javax.inject.Qualifier

/** Marks the coroutine dispatcher of the main thread. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MainDispatcher
