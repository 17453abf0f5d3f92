package com.seldezo.di

import javax.inject.Qualifier

/** Marks the coroutine dispatcher for blocking IO. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class IoDispatcher
