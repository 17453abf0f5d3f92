package com.seldezo.ui.signin.di

import com.seldezo.ui.signin.SignInFlipper
import com.seldezo.ui.signin.SignInView
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.scopes.ActivityRetainedScoped

/**
 * The sign-in screen and its fragments share one page switcher, kept across configuration changes.
 */
@Module
@InstallIn(ActivityRetainedComponent::class)
interface SignInActivityDependencies {
    @Binds
    @ActivityRetainedScoped
    fun signInNavigator(flipper: SignInFlipper): SignInView
}
