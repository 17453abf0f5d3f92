package com.seldezo.di

import com.seldezo.navigation.Navigator
import com.seldezo.ui.ContextHelper

import dagger.Binds
import dagger.Module

/**
 * Bindings of the activity component: the navigator starts screens from the activity's own
 * context.
 */
@Module
interface ActivityDependencies {

    @Binds
    fun navigator(contextHelper: ContextHelper): Navigator
}
