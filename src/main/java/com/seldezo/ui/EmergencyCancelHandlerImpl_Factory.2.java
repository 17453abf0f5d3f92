package com.seldezo.ui;

import com.seldezo.emergency.Emergency;
import com.seldezo.localization.LanguageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for EmergencyCancelHandlerImpl. Each get() resolves both providers and builds a
 * new instance; nothing is cached.
 */
public final class EmergencyCancelHandlerImpl_Factory implements Factory<EmergencyCancelHandlerImpl> {
    private final Provider<LanguageManager> languageManagerProvider;

    private final Provider<Emergency> emergencyProvider;

    public EmergencyCancelHandlerImpl_Factory(Provider<LanguageManager> languageManagerProvider,
            Provider<Emergency> emergencyProvider) {
        this.languageManagerProvider = languageManagerProvider;
        this.emergencyProvider = emergencyProvider;
    }

    @Override
    public EmergencyCancelHandlerImpl get() {
        return newInstance(languageManagerProvider.get(), emergencyProvider.get());
    }

    public static EmergencyCancelHandlerImpl_Factory create(
            Provider<LanguageManager> languageManagerProvider,
            Provider<Emergency> emergencyProvider) {
        return new EmergencyCancelHandlerImpl_Factory(languageManagerProvider, emergencyProvider);
    }

    /**
     * Builds the handler directly from dependencies already resolved; get() goes through here.
     */
    public static EmergencyCancelHandlerImpl newInstance(LanguageManager languageManager,
            Emergency emergency) {
        return new EmergencyCancelHandlerImpl(languageManager, emergency);
    }
}
