package com.seldezo.di

import com.seldezo.customtabs.CustomTabs
import com.seldezo.customtabs.DefaultCustomTabs
import com.seldezo.ui.AlerterConfigHolder
import com.seldezo.ui.EmergencyButtonAnimationHelper
import com.seldezo.ui.EmergencyCancelHandler
import com.seldezo.ui.EmergencyCancelHandlerImpl
import com.seldezo.ui.signin.SignInFlipper
import com.seldezo.ui.signin.SignInView

import dagger.Binds
import dagger.Module
import dagger.hilt.android.scopes.ActivityRetainedScoped

/**
 * Bindings that live as long as an activity's retained component, so they survive configuration
 * changes together with its ViewModels.
 */
@Module
interface ActivityRetainedDependencies {

    @ActivityRetainedScoped
    @Binds
    fun customTabs(defaultCustomTabs: DefaultCustomTabs): CustomTabs

    @ActivityRetainedScoped
    @Binds
    fun emergencyCancelHandler(emergencyCancelHandlerImpl: EmergencyCancelHandlerImpl): EmergencyCancelHandler

    @ActivityRetainedScoped
    @Binds
    fun emergencyButtonAnimationHelper(alerterConfigHolder: AlerterConfigHolder): EmergencyButtonAnimationHelper

    @ActivityRetainedScoped
    @Binds
    fun signInNavigator(signInFlipper: SignInFlipper): SignInView
}
