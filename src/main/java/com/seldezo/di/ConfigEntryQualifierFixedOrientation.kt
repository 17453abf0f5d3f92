package com.seldezo.di

import javax.inject.Qualifier

/** Marks the config entry that holds the fixed screen orientation. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ConfigEntryQualifierFixedOrientation
