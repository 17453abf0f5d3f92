package com.seldezo.di

import javax.inject.Qualifier

/** Marks the flag that tells whether the signed-in account is on a trial. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class TrialProperty
