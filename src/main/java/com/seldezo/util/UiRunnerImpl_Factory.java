package com.seldezo.util;

import com.seldezo.ui.SeldezoStarter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Despite its name this factory produces AppRunner, like AppRunner_Factory; every get() asks the
 * provider for a SeldezoStarter and builds a new runner.
 */
public final class UiRunnerImpl_Factory implements Factory<AppRunner> {
    private final Provider<SeldezoStarter> appInitProvider;

    public UiRunnerImpl_Factory(Provider<SeldezoStarter> provider) {
        this.appInitProvider = provider;
    }

    @Override // javax.inject.Provider
    public AppRunner get() {
        return newInstance(this.appInitProvider.get());
    }

    public static UiRunnerImpl_Factory create(Provider<SeldezoStarter> provider) {
        return new UiRunnerImpl_Factory(provider);
    }

    public static AppRunner newInstance(SeldezoStarter appInit) {
        return new AppRunner(appInit);
    }
}
