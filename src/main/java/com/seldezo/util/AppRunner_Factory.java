package com.seldezo.util;

import com.seldezo.ui.SeldezoStarter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() asks the provider for a SeldezoStarter and builds a new AppRunner around it; create()
 * returns a new factory every call.
 */
public final class AppRunner_Factory implements Factory<AppRunner> {
    private final Provider<SeldezoStarter> appInitProvider;

    public AppRunner_Factory(Provider<SeldezoStarter> provider) {
        this.appInitProvider = provider;
    }

    @Override // javax.inject.Provider
    public AppRunner get() {
        return newInstance(this.appInitProvider.get());
    }

    public static AppRunner_Factory create(Provider<SeldezoStarter> provider) {
        return new AppRunner_Factory(provider);
    }

    public static AppRunner newInstance(SeldezoStarter appInit) {
        return new AppRunner(appInit);
    }
}
