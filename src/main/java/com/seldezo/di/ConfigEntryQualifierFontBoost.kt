package com.seldezo.di

import javax.inject.Qualifier

/** Marks the config entry that holds the font boost. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ConfigEntryQualifierFontBoost
