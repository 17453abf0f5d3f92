package com.seldezo.di

import javax.inject.Qualifier

/** Marks the runner that runs work on the main (UI) thread. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ForegroundScope
