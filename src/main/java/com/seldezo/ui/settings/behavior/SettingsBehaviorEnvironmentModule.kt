package com.seldezo.ui.settings.behavior

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent

/**
 * Any request for SettingsBehaviorEnvironment is given a SettingsBehaviorEnvironmentImpl.
 */
@Module
@InstallIn(ActivityRetainedComponent::class)
interface SettingsBehaviorEnvironmentModule {
    @Binds
    fun bindBehaviorEnvironment(environment: SettingsBehaviorEnvironmentImpl): SettingsBehaviorEnvironment
}
