package com.seldezo.plugins

import android.content.Context
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.accounts.ImportAccountsUseCase
import com.seldezo.accounts.RemoveAllAccountsUseCase
import com.seldezo.core.Logger
import com.seldezo.ui.AppInitDelayedAction
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/**
 * Hilt entry points for code that is not injected: plug-ins built by hand and views that look up
 * the plug-in registry from their context. Each entry point gives one singleton; the plug-in ones
 * gather the few a plug-in needs.
 */
object EntryPoints {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DelayedActionEntryPoint {
        fun delayedAction(): AppInitDelayedAction
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface GetActiveAccountEntryPoint {
        fun getActiveAccount(): GetActiveAccountUseCase
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ImportAccountsUseCaseEntryPoint {
        fun importAccounts(): ImportAccountsUseCase
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface LoggerEntryPoint {
        fun logger(): Logger
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface PluginRegistryEntryPoint {
        fun pluginRegistry(): PluginRegistry
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RemoveAllAccountsEntryPoint {
        fun removeAllAccounts(): RemoveAllAccountsUseCase
    }

    /** What the app-health plug-in uses: the log, the active account and the other plug-ins. */
    interface AppHealthEntryPoint : LoggerEntryPoint, GetActiveAccountEntryPoint, PluginRegistryEntryPoint

    /**
     * What the badge sign-on plug-in uses: the log, the active account, importing and removing
     * accounts, and running work once the app is ready.
     */
    interface ImprivataEntryPoint : LoggerEntryPoint, GetActiveAccountEntryPoint, ImportAccountsUseCaseEntryPoint,
        RemoveAllAccountsEntryPoint, DelayedActionEntryPoint

    private fun <T> get(context: Context, type: Class<T>): T =
        EntryPointAccessors.fromApplication(context.applicationContext, type)

    /** The plug-in registry of the application the context belongs to. */
    @JvmStatic
    fun fromContext(context: Context): PluginRegistry =
        get(context, PluginRegistryEntryPoint::class.java).pluginRegistry()

    @JvmStatic
    fun appHealthEntryPoint(context: Context): AppHealthEntryPoint = object : AppHealthEntryPoint {
        override fun logger() = get(context, LoggerEntryPoint::class.java).logger()
        override fun getActiveAccount() = get(context, GetActiveAccountEntryPoint::class.java).getActiveAccount()
        override fun pluginRegistry() = fromContext(context)
    }

    @JvmStatic
    fun imprivataEntryPoint(context: Context): ImprivataEntryPoint = object : ImprivataEntryPoint {
        override fun logger() = get(context, LoggerEntryPoint::class.java).logger()
        override fun getActiveAccount() = get(context, GetActiveAccountEntryPoint::class.java).getActiveAccount()
        override fun importAccounts() = get(context, ImportAccountsUseCaseEntryPoint::class.java).importAccounts()
        override fun removeAllAccounts() = get(context, RemoveAllAccountsEntryPoint::class.java).removeAllAccounts()
        override fun delayedAction() = get(context, DelayedActionEntryPoint::class.java).delayedAction()
    }
}
