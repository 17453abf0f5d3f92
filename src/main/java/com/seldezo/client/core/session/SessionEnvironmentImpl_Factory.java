/*
 * Provides SessionEnvironmentImpl objects to Dagger from ten stored providers. get resolves the
 * logger, the first PttBus and the online-state tracker immediately. It passes the remaining seven
 * dependencies through DoubleCheck.lazy, so each one is created only on first use by the new
 * environment and then kept by it. The constructor and create only record the providers, while
 * newInstance takes ready dependencies and invokes the SessionEnvironmentImpl constructor
 * directly.
 */
package com.seldezo.client.core.session;

import com.seldezo.accounts.Accounts;
import com.seldezo.core.CommandRunner;
import com.seldezo.core.Customizations;
import com.seldezo.core.Logger;
import com.seldezo.core.SignInManager;
import com.seldezo.core.OnlineStateTracker;
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.pttbus.PttBus;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionEnvironmentImpl_Factory implements Factory<SessionEnvironmentImpl> {
    private final Provider<Accounts> accountsProvider;
    private final Provider<CommandRunner> commandRunnerProvider;
    private final Provider<Customizations> customizationsProvider;
    private final Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider;
    private final Provider<Logger> loggerProvider;
    private final Provider<OnlineStateTracker> onlineStateProvider;
    private final Provider<PttBus> pttBusProvider;
    /**
     * Has the same PttBus type as pttBusProvider; it differs only in being delivered to the
     * environment as a Lazy.
     */
    private final Provider<com.seldezo.pttbus.PttBus> pttBusProvider2;
    private final Provider<Shifts> shiftsProvider;
    private final Provider<SignInManager> signInManagerProvider;

    /**
     * Because both PttBus providers have one type, the compiler will not catch them being passed
     * in swapped order.
     */
    public SessionEnvironmentImpl_Factory(Provider<Logger> loggerProvider, Provider<PttBus> pttBusProvider, Provider<OnlineStateTracker> onlineStateProvider, Provider<CommandRunner> commandRunnerProvider, Provider<Shifts> shiftsProvider, Provider<Accounts> accountsProvider, Provider<Customizations> customizationsProvider, Provider<SignInManager> signInManagerProvider, Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider, Provider<com.seldezo.pttbus.PttBus> pttBusProvider2) {
        this.loggerProvider = loggerProvider;
        this.pttBusProvider = pttBusProvider;
        this.onlineStateProvider = onlineStateProvider;
        this.commandRunnerProvider = commandRunnerProvider;
        this.shiftsProvider = shiftsProvider;
        this.accountsProvider = accountsProvider;
        this.customizationsProvider = customizationsProvider;
        this.signInManagerProvider = signInManagerProvider;
        this.foregroundActivityTrackerProvider = foregroundActivityTrackerProvider;
        this.pttBusProvider2 = pttBusProvider2;
    }

    @Override
    public SessionEnvironmentImpl get() {
        // Every call yields a distinct SessionEnvironmentImpl, and the Lazy wrappers are created
        // fresh here, so nothing resolved lazily carries over from one instance to the next.
        return newInstance(this.loggerProvider.get(), this.pttBusProvider.get(), this.onlineStateProvider.get(), DoubleCheck.lazy(this.commandRunnerProvider), DoubleCheck.lazy(this.shiftsProvider), DoubleCheck.lazy(this.accountsProvider), DoubleCheck.lazy(this.customizationsProvider), DoubleCheck.lazy(this.signInManagerProvider), DoubleCheck.lazy(this.foregroundActivityTrackerProvider), DoubleCheck.lazy(this.pttBusProvider2));
    }

    /**
     * Static entry point equivalent to the constructor, taking the providers in the same order.
     */
    public static SessionEnvironmentImpl_Factory create(Provider<Logger> loggerProvider, Provider<PttBus> pttBusProvider, Provider<OnlineStateTracker> onlineStateProvider, Provider<CommandRunner> commandRunnerProvider, Provider<Shifts> shiftsProvider, Provider<Accounts> accountsProvider, Provider<Customizations> customizationsProvider, Provider<SignInManager> signInManagerProvider, Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider, Provider<com.seldezo.pttbus.PttBus> pttBusProvider2) {
        return new SessionEnvironmentImpl_Factory(loggerProvider, pttBusProvider, onlineStateProvider, commandRunnerProvider, shiftsProvider, accountsProvider, customizationsProvider, signInManagerProvider, foregroundActivityTrackerProvider, pttBusProvider2);
    }

    /**
     * Skips the providers entirely; its parameters line up one-to-one with the
     * SessionEnvironmentImpl constructor's.
     */
    public static SessionEnvironmentImpl newInstance(Logger logger, PttBus pttBus, OnlineStateTracker onlineState, Lazy<CommandRunner> commandRunner, Lazy<Shifts> shifts, Lazy<Accounts> accounts, Lazy<Customizations> customizations, Lazy<SignInManager> signInManager, Lazy<ForegroundActivityTracker> foregroundActivityTracker, Lazy<com.seldezo.pttbus.PttBus> pttBus2) {
        return new SessionEnvironmentImpl(logger, pttBus, onlineState, commandRunner, shifts, accounts, customizations, signInManager, foregroundActivityTracker, pttBus2);
    }
}
