package com.seldezo.di

import javax.inject.Qualifier

/** Marks the coroutine dispatcher for CPU-bound work. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ComputationDispatcher
