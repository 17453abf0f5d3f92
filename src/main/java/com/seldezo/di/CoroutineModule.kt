package com.seldezo.di

import dagger.Module
import dagger.Provides

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Coroutine dispatchers for work off the main thread. Unscoped: Dispatchers.Default and
 * Dispatchers.IO are process-wide objects already.
 */
@Module
interface CoroutineModule {
    companion object {
        @ComputationDispatcher
        @Provides
        fun provideComputationDispatcher(): CoroutineDispatcher = Dispatchers.Default

        @IoDispatcher
        @Provides
        fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO
    }
}
