/*
 * Builds PttButtonViewModel instances for Dagger from fifteen injected providers. `create` wraps
 * the providers in a factory, and `get` turns them into constructor arguments. The arguments come
 * in three kinds: most are resolved eagerly, `messageManagerProvider` is passed on as a raw
 * Provider, and three are wrapped as Lazy. `newInstance` is the single constructor call that both
 * `get` and direct callers share. No state is shared between calls, so every `get` produces a
 * fresh view model.
 */
package com.seldezo.ui;

import com.seldezo.analytics.PttErrorAnalytics;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.core.Alerter;
import com.seldezo.core.Logger;
import com.seldezo.core.Permissions;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.pttbuttons.PttKeyProcessor;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds only providers, never resolved instances, so nothing is looked up until `get` runs.
 */
public final class PttButtonViewModel_Factory implements Factory<PttButtonViewModel> {
    private final Provider<Config> configProvider;

    private final Provider<LanguageManager> languageManagerProvider;

    private final Provider<MessageEnvironment> messageEnvironmentProvider;

    private final Provider<Logger> loggerProvider;

    private final Provider<PttKeyProcessor> pttKeyProcessorProvider;

    /**
     * The field is named coreButtons, but it is supplied by the PttButtons binding and forwarded
     * in the sixth constructor slot.
     */
    private final Provider<PttButtons> coreButtonsProvider;

    private final Provider<Permissions> permissionsProvider;

    private final Provider<MessageManager> messageManagerProvider;

    /**
     * This field and contactSelectorProvider share the type Provider<ContactSelector>, so only
     * their position in the argument lists tells them apart. Swapping them compiles silently but
     * changes which one arrives as a Lazy and which is resolved eagerly.
     */
    private final Provider<ContactSelector> selectedContactProvider;

    private final Provider<UiManager> uiManagerProvider;

    /**
     * Resolved eagerly in `get`, unlike selectedContactProvider, which is wrapped as a Lazy.
     */
    private final Provider<ContactSelector> contactSelectorProvider;

    private final Provider<SignInManager> signInManagerProvider;

    private final Provider<Alerter> alerterProvider;

    private final Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider;

    private final Provider<PttErrorAnalytics> pttAnalyticsProvider;

    /**
     * Parameter order must match `create` and `newInstance` exactly, because several parameters
     * share a type.
     */
    public PttButtonViewModel_Factory(Provider<Config> configProvider,
                                      Provider<LanguageManager> languageManagerProvider,
                                      Provider<MessageEnvironment> messageEnvironmentProvider,
                                      Provider<Logger> loggerProvider,
                                      Provider<PttKeyProcessor> pttKeyProcessorProvider,
                                      Provider<PttButtons> coreButtonsProvider,
                                      Provider<Permissions> permissionsProvider,
                                      Provider<MessageManager> messageManagerProvider,
                                      Provider<ContactSelector> selectedContactProvider,
                                      Provider<UiManager> uiManagerProvider,
                                      Provider<ContactSelector> contactSelectorProvider,
                                      Provider<SignInManager> signInManagerProvider,
                                      Provider<Alerter> alerterProvider,
                                      Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider,
                                      Provider<PttErrorAnalytics> pttAnalyticsProvider) {
        this.configProvider = configProvider;
        this.languageManagerProvider = languageManagerProvider;
        this.messageEnvironmentProvider = messageEnvironmentProvider;
        this.loggerProvider = loggerProvider;
        this.pttKeyProcessorProvider = pttKeyProcessorProvider;
        this.coreButtonsProvider = coreButtonsProvider;
        this.permissionsProvider = permissionsProvider;
        this.messageManagerProvider = messageManagerProvider;
        this.selectedContactProvider = selectedContactProvider;
        this.uiManagerProvider = uiManagerProvider;
        this.contactSelectorProvider = contactSelectorProvider;
        this.signInManagerProvider = signInManagerProvider;
        this.alerterProvider = alerterProvider;
        this.phoneCallStateMonitorProvider = phoneCallStateMonitorProvider;
        this.pttAnalyticsProvider = pttAnalyticsProvider;
    }

    @Override
    public PttButtonViewModel get() {
        // Calls `get()` on eleven providers right away. messageManagerProvider is handed over
        // unresolved, so the view model can ask it for an instance each time it needs one.
        // Selected-contact, UI manager and alerter are wrapped by DoubleCheck.lazy, so each is
        // resolved at most once, on first use, and cached per Lazy. A new DoubleCheck is made on
        // every call, so that cache is not shared between view models.
        return newInstance(configProvider.get(), languageManagerProvider.get(), messageEnvironmentProvider.get(), loggerProvider.get(), pttKeyProcessorProvider.get(), coreButtonsProvider.get(), permissionsProvider.get(), messageManagerProvider, DoubleCheck.lazy(selectedContactProvider), DoubleCheck.lazy(uiManagerProvider), contactSelectorProvider.get(), signInManagerProvider.get(), DoubleCheck.lazy(alerterProvider), phoneCallStateMonitorProvider.get(), pttAnalyticsProvider.get());
    }

    /**
     * Static entry point used to wire the factory. It only stores the providers and triggers no
     * lookups.
     */
    public static PttButtonViewModel_Factory create(Provider<Config> configProvider,
                                                    Provider<LanguageManager> languageManagerProvider,
                                                    Provider<MessageEnvironment> messageEnvironmentProvider,
                                                    Provider<Logger> loggerProvider,
                                                    Provider<PttKeyProcessor> pttKeyProcessorProvider,
                                                    Provider<PttButtons> coreButtonsProvider,
                                                    Provider<Permissions> permissionsProvider,
                                                    Provider<MessageManager> messageManagerProvider,
                                                    Provider<ContactSelector> selectedContactProvider,
                                                    Provider<UiManager> uiManagerProvider,
                                                    Provider<ContactSelector> contactSelectorProvider,
                                                    Provider<SignInManager> signInManagerProvider,
                                                    Provider<Alerter> alerterProvider,
                                                    Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider,
                                                    Provider<PttErrorAnalytics> pttAnalyticsProvider) {
        return new PttButtonViewModel_Factory(configProvider, languageManagerProvider, messageEnvironmentProvider, loggerProvider, pttKeyProcessorProvider, coreButtonsProvider, permissionsProvider, messageManagerProvider, selectedContactProvider, uiManagerProvider, contactSelectorProvider, signInManagerProvider, alerterProvider, phoneCallStateMonitorProvider, pttAnalyticsProvider);
    }

    /**
     * Takes already-resolved dependencies plus the one raw Provider and three Lazy wrappers, so it
     * can be called without going through the factory's providers.
     */
    public static PttButtonViewModel newInstance(Config config, LanguageManager languageManager,
                                                 MessageEnvironment messageEnvironment, Logger logger,
                                                 PttKeyProcessor pttKeyProcessor, PttButtons coreButtons,
                                                 Permissions permissions,
                                                 Provider<MessageManager> messageManagerProvider,
                                                 Lazy<ContactSelector> selectedContactLazy,
                                                 Lazy<UiManager> uiManagerLazy,
                                                 ContactSelector contactSelector, SignInManager signInManager,
                                                 Lazy<Alerter> alerterLazy, PhoneCallStateMonitor phoneCallStateMonitor,
                                                 PttErrorAnalytics pttAnalytics) {
        // Forwards arguments in the same order as the constructor; a reordering here must be
        // mirrored in `get`.
        return new PttButtonViewModel(config, languageManager, messageEnvironment, logger, pttKeyProcessor, coreButtons, permissions, messageManagerProvider, selectedContactLazy, uiManagerLazy, contactSelector, signInManager, alerterLazy, phoneCallStateMonitor, pttAnalytics);
    }
}
