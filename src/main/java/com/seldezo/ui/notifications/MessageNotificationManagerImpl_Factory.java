/*
 * Dagger factory that builds a NotificationManagerImpl from eleven providers. Context, Config and
 * Logger are resolved as soon as get runs. The profile image helper is passed on as a raw
 * Provider, and every other collaborator is handed over as a Lazy wrapper that resolves on first
 * use. Each call to get builds a new manager with its own wrappers.
 */
package com.seldezo.ui.notifications;

import android.content.Context;

import com.seldezo.accounts.Accounts;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.UiManager;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageNotificationManagerImpl_Factory implements Factory<NotificationManagerImpl> {
    /**
     * Each provider field is read only inside get, so the factory itself can be kept and reused.
     */
    private final Provider<Context> contextProvider;
    private final Provider<UiManager> uiManagerProvider;
    /**
     * Passed on unwrapped, so the manager can ask it again on each use rather than holding one
     * cached value.
     */
    private final Provider<ProfileImageHelper> profileImageHelperFactoryProvider;
    private final Provider<Config> configProvider;
    private final Provider<Logger> loggerProvider;
    private final Provider<Accounts> accountsProvider;
    private final Provider<MessageManager> messageManagerProvider;
    private final Provider<ContactSelector> contactSelectorProvider;
    private final Provider<LanguageManager> languageManagerProvider;
    private final Provider<DisplayNames> displayNamesProvider;
    /**
     * Supplies the NotificationIntents that the manager receives under the
     * messageNotificationHelper parameter.
     */
    private final Provider<NotificationIntents> messageNotificationHelperProvider;

    public MessageNotificationManagerImpl_Factory(Provider<Context> contextProvider, Provider<UiManager> uiManagerProvider, Provider<ProfileImageHelper> profileImageHelperFactoryProvider, Provider<Config> configProvider, Provider<Logger> loggerProvider, Provider<Accounts> accountsProvider, Provider<MessageManager> messageManagerProvider, Provider<ContactSelector> contactSelectorProvider, Provider<LanguageManager> languageManagerProvider, Provider<DisplayNames> displayNamesProvider, Provider<NotificationIntents> messageNotificationHelperProvider) {
        this.contextProvider = contextProvider;
        this.uiManagerProvider = uiManagerProvider;
        this.profileImageHelperFactoryProvider = profileImageHelperFactoryProvider;
        this.configProvider = configProvider;
        this.loggerProvider = loggerProvider;
        this.accountsProvider = accountsProvider;
        this.messageManagerProvider = messageManagerProvider;
        this.contactSelectorProvider = contactSelectorProvider;
        this.languageManagerProvider = languageManagerProvider;
        this.displayNamesProvider = displayNamesProvider;
        this.messageNotificationHelperProvider = messageNotificationHelperProvider;
    }

    @Override
    public NotificationManagerImpl get() {
        // DoubleCheck.lazy wraps each provider so its value is fetched once, on the first get of
        // the Lazy, and then reused by that manager. Wrapping happens per call, so two managers
        // never share a Lazy. The eager providers run here, so a failure in Context, Config or
        // Logger surfaces at construction.
        return newInstance(this.contextProvider.get(), DoubleCheck.lazy(this.uiManagerProvider), this.profileImageHelperFactoryProvider, this.configProvider.get(), this.loggerProvider.get(), DoubleCheck.lazy(this.accountsProvider), DoubleCheck.lazy(this.messageManagerProvider), DoubleCheck.lazy(this.contactSelectorProvider), DoubleCheck.lazy(this.languageManagerProvider), DoubleCheck.lazy(this.displayNamesProvider), DoubleCheck.lazy(this.messageNotificationHelperProvider));
    }

    /**
     * Only stores the providers; nothing is resolved until get is called.
     */
    public static MessageNotificationManagerImpl_Factory create(Provider<Context> contextProvider, Provider<UiManager> uiManagerProvider, Provider<ProfileImageHelper> profileImageHelperFactoryProvider, Provider<Config> configProvider, Provider<Logger> loggerProvider, Provider<Accounts> accountsProvider, Provider<MessageManager> messageManagerProvider, Provider<ContactSelector> contactSelectorProvider, Provider<LanguageManager> languageManagerProvider, Provider<DisplayNames> displayNamesProvider, Provider<NotificationIntents> messageNotificationHelperProvider) {
        return new MessageNotificationManagerImpl_Factory(contextProvider, uiManagerProvider, profileImageHelperFactoryProvider, configProvider, loggerProvider, accountsProvider, messageManagerProvider, contactSelectorProvider, languageManagerProvider, displayNamesProvider, messageNotificationHelperProvider);
    }

    /**
     * Builds the manager directly from already resolved values and wrappers, without any providers
     * of its own. get funnels through here.
     */
    public static NotificationManagerImpl newInstance(Context context, Lazy<UiManager> uiManager, Provider<ProfileImageHelper> profileImageHelperFactory, Config config, Logger logger, Lazy<Accounts> accounts, Lazy<MessageManager> messageManager, Lazy<ContactSelector> contactSelector, Lazy<LanguageManager> languageManager, Lazy<DisplayNames> displayNames, Lazy<NotificationIntents> messageNotificationHelper) {
        return new NotificationManagerImpl(context, uiManager, profileImageHelperFactory, config, logger, accounts, messageManager, contactSelector, languageManager, displayNames, messageNotificationHelper);
    }
}
