/*
 * Builds PttButtonCallbackHandler objects for Dagger from seven providers that are held from
 * construction on. create() wraps the providers in a factory. get() resolves or wraps each
 * provider and passes the results to newInstance(). newInstance() is static, so callers that
 * already hold finished values can build a handler without any providers. Every call to get() asks
 * the providers again and returns a new handler, so no handler is cached here.
 */
package com.seldezo.platform.input;

import com.seldezo.analytics.PttErrorAnalytics;
import com.seldezo.contacts.CanCurrentUserSpeakInChannelUseCase;
import com.seldezo.core.Alerter;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ButtonCallbackImpl_Factory implements Factory<PttButtonCallbackHandler> {
    private final Provider<CanCurrentUserSpeakInChannelUseCase> canContactSpeakUseCaseProvider;
    private final Provider<MessageManager> messageManagerProvider;
    private final Provider<MessageEnvironment> messageEnvironmentProvider;
    private final Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider;
    private final Provider<PttErrorAnalytics> pttAnalyticsProvider;
    private final Provider<Alerter> alerterProvider;
    /**
     * Each provider stays unresolved until get() runs, so building this factory creates none of
     * the seven dependencies.
     */
    private final Provider<DuplicateButtonPolicy> duplicateBehaviorProvider;

    /**
     * Only stores the providers. A provider that would fail is not noticed until the first get().
     */
    public ButtonCallbackImpl_Factory(
            Provider<CanCurrentUserSpeakInChannelUseCase> contactSpeakUseCaseProvider,
            Provider<MessageManager> messageManagerProvider,
            Provider<MessageEnvironment> messageEnvironmentProvider,
            Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider,
            Provider<PttErrorAnalytics> pttAnalyticsProvider,
            Provider<Alerter> alerterProvider,
            Provider<DuplicateButtonPolicy> duplicateBehaviorProvider) {
        this.canContactSpeakUseCaseProvider = contactSpeakUseCaseProvider;
        this.messageManagerProvider = messageManagerProvider;
        this.messageEnvironmentProvider = messageEnvironmentProvider;
        this.phoneCallStateMonitorProvider = phoneCallStateMonitorProvider;
        this.pttAnalyticsProvider = pttAnalyticsProvider;
        this.alerterProvider = alerterProvider;
        this.duplicateBehaviorProvider = duplicateBehaviorProvider;
    }

    /**
     * The static entry point for callers that hold providers. It performs no work beyond
     * construction.
     */
    public static ButtonCallbackImpl_Factory create(
            Provider<CanCurrentUserSpeakInChannelUseCase> contactSpeakUseCaseProvider,
            Provider<MessageManager> messageManagerProvider,
            Provider<MessageEnvironment> messageEnvironmentProvider,
            Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider,
            Provider<PttErrorAnalytics> pttAnalyticsProvider,
            Provider<Alerter> alerterProvider,
            Provider<DuplicateButtonPolicy> duplicateBehaviorProvider) {
        return new ButtonCallbackImpl_Factory(
                contactSpeakUseCaseProvider,
                messageManagerProvider,
                messageEnvironmentProvider,
                phoneCallStateMonitorProvider,
                pttAnalyticsProvider,
                alerterProvider,
                duplicateBehaviorProvider);
    }

    /**
     * MessageManager arrives as a Provider, and MessageEnvironment and Alerter arrive as Lazy
     * values, so the handler decides when those are built. The other four arrive as finished
     * objects.
     */
    public static PttButtonCallbackHandler newInstance(
            CanCurrentUserSpeakInChannelUseCase contactSpeakUseCase,
            Provider<MessageManager> messageManagerProvider,
            Lazy<MessageEnvironment> messageEnvironmentProvider,
            PhoneCallStateMonitor phoneCallStateMonitor,
            PttErrorAnalytics pttAnalytics,
            Lazy<Alerter> alerterProvider,
            DuplicateButtonPolicy duplicateBehavior) {
        return new PttButtonCallbackHandler(
                contactSpeakUseCase,
                messageManagerProvider,
                messageEnvironmentProvider,
                phoneCallStateMonitor,
                pttAnalytics,
                alerterProvider,
                duplicateBehavior);
    }

    /**
     * Four of the seven dependencies are built on every call. MessageManager is passed through as
     * its own provider, so nothing is resolved for it here.
     */
    @Override
    public PttButtonCallbackHandler get() {
        // DoubleCheck.lazy builds a wrapper whose first get() calls the provider and whose later
        // get() calls return that same result. Each handler receives its own new wrappers, so one
        // handler's first use of MessageEnvironment or Alerter does not resolve them for another
        // handler.
        return newInstance(
                canContactSpeakUseCaseProvider.get(),
                messageManagerProvider,
                DoubleCheck.lazy(messageEnvironmentProvider),
                phoneCallStateMonitorProvider.get(),
                pttAnalyticsProvider.get(),
                DoubleCheck.lazy(alerterProvider),
                duplicateBehaviorProvider.get());
    }
}
