package com.seldezo.di

import javax.inject.Qualifier

/** Marks bindings of the main history screen. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MainHistory
