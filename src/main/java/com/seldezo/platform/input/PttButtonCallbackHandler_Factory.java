/*
 * Supplies PttButtonCallbackHandler instances through Dagger's Factory interface from seven
 * providers stored at construction. Callers with providers go through create() and then get().
 * get() turns the providers into arguments and hands them to the static newInstance(), which calls
 * the handler's constructor. ButtonCallbackImpl_Factory in the same package builds the same type
 * from the same seven provider types. No handler is kept, so every get() returns a new one.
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

public final class PttButtonCallbackHandler_Factory implements Factory<PttButtonCallbackHandler> {
    private final Provider<CanCurrentUserSpeakInChannelUseCase> canContactSpeakUseCaseProvider;
    private final Provider<MessageManager> messageManagerProvider;
    private final Provider<MessageEnvironment> messageEnvironmentProvider;
    private final Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider;
    private final Provider<PttErrorAnalytics> pttAnalyticsProvider;
    private final Provider<Alerter> alerterProvider;
    /**
     * The duplicate-button policy is resolved on every get(), like the use case, the phone-call
     * monitor and the analytics.
     */
    private final Provider<DuplicateButtonPolicy> duplicateBehaviorProvider;

    /**
     * Nothing is resolved at construction. An exception from a provider surfaces only when get()
     * asks it.
     */
    public PttButtonCallbackHandler_Factory(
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
     * Four dependencies are built eagerly here. MessageManager stays a Provider, so the handler
     * can ask for it again on each use.
     */
    @Override
    public PttButtonCallbackHandler get() {
        // MessageEnvironment and Alerter are each wrapped with DoubleCheck.lazy, so they are built
        // on the handler's first get() and then reused by that handler. A second call to this
        // get() makes fresh wrappers for the second handler.
        return newInstance(
                canContactSpeakUseCaseProvider.get(),
                messageManagerProvider,
                DoubleCheck.lazy(messageEnvironmentProvider),
                phoneCallStateMonitorProvider.get(),
                pttAnalyticsProvider.get(),
                DoubleCheck.lazy(alerterProvider),
                duplicateBehaviorProvider.get());
    }

    /**
     * Static construction entry. Its parameters mirror the constructor one for one.
     */
    public static PttButtonCallbackHandler_Factory create(
            Provider<CanCurrentUserSpeakInChannelUseCase> contactSpeakUseCaseProvider,
            Provider<MessageManager> messageManagerProvider,
            Provider<MessageEnvironment> messageEnvironmentProvider,
            Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider,
            Provider<PttErrorAnalytics> pttAnalyticsProvider,
            Provider<Alerter> alerterProvider,
            Provider<DuplicateButtonPolicy> duplicateBehaviorProvider) {
        return new PttButtonCallbackHandler_Factory(
                contactSpeakUseCaseProvider,
                messageManagerProvider,
                messageEnvironmentProvider,
                phoneCallStateMonitorProvider,
                pttAnalyticsProvider,
                alerterProvider,
                duplicateBehaviorProvider);
    }

    /**
     * Usable without a factory when all values are already at hand. The two Lazy parameters still
     * postpone building MessageEnvironment and Alerter until the handler first asks for them.
     */
    public static PttButtonCallbackHandler newInstance(
            CanCurrentUserSpeakInChannelUseCase canContactSpeakUseCase,
            Provider<MessageManager> messageManagerProvider,
            Lazy<MessageEnvironment> messageEnvironmentProvider,
            PhoneCallStateMonitor phoneCallStateMonitor,
            PttErrorAnalytics pttAnalytics,
            Lazy<Alerter> alerterProvider,
            DuplicateButtonPolicy duplicateBehavior) {
        return new PttButtonCallbackHandler(
                canContactSpeakUseCase,
                messageManagerProvider,
                messageEnvironmentProvider,
                phoneCallStateMonitor,
                pttAnalytics,
                alerterProvider,
                duplicateBehavior);
    }
}
