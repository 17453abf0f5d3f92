package com.seldezo.di

import javax.inject.Qualifier

/** Marks bindings of the dispatch history screen. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DispatchHistory
