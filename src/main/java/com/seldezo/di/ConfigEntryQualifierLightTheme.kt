package com.seldezo.di

import javax.inject.Qualifier

/** Marks the config entry that holds the theme mode. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ConfigEntryQualifierLightTheme
