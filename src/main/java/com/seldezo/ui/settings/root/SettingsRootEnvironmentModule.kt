/*
 * Dagger module that supplies SettingsRootController wherever a SettingsEnvironment is injected.
 */
package com.seldezo.ui.settings.root

import dagger.Binds
import dagger.Module

@Module
interface SettingsRootEnvironmentModule {
    @Binds
    fun provideSettingsEnvironment(environment: SettingsRootController): SettingsEnvironment
}
