/*
 * Dagger factory that assembles a NotificationManagerImpl from eleven providers, turning each into
 * the form the constructor takes. Context, Config and Logger are fetched immediately, the profile
 * image helper stays a Provider, and the remaining seven become DoubleCheck Lazy wrappers. Nothing
 * is cached in the factory, so every get yields a separate manager.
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

public final class NotificationManagerImpl_Factory implements Factory<NotificationManagerImpl> {
    private final Provider<Context> contextProvider;
    private final Provider<UiManager> uiManagerProvider;
    /**
     * Kept as a Provider so the manager can request a ProfileImageHelper whenever it needs one,
     * instead of holding one from construction.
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
     * Source of the NotificationIntents that the manager receives lazily.
     */
    private final Provider<NotificationIntents> messageNotificationHelperProvider;

    /**
     * Stores the providers as given. None of them is called here, so a broken binding shows up
     * only on get.
     */
    public NotificationManagerImpl_Factory(Provider<Context> contextProvider, Provider<UiManager> uiManagerProvider, Provider<ProfileImageHelper> profileImageHelperFactoryProvider, Provider<Config> configProvider, Provider<Logger> loggerProvider, Provider<Accounts> accountsProvider, Provider<MessageManager> messageManagerProvider, Provider<ContactSelector> contactSelectorProvider, Provider<LanguageManager> languageManagerProvider, Provider<DisplayNames> displayNamesProvider, Provider<NotificationIntents> messageNotificationHelperProvider) {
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
        // Wrapping in DoubleCheck.lazy defers each of the seven lazy dependencies until the
        // manager first calls get on it, then caches the result in that wrapper. As a result,
        // constructing the manager does not force those objects to be created.
        return newInstance(this.contextProvider.get(), DoubleCheck.lazy(this.uiManagerProvider), this.profileImageHelperFactoryProvider, this.configProvider.get(), this.loggerProvider.get(), DoubleCheck.lazy(this.accountsProvider), DoubleCheck.lazy(this.messageManagerProvider), DoubleCheck.lazy(this.contactSelectorProvider), DoubleCheck.lazy(this.languageManagerProvider), DoubleCheck.lazy(this.displayNamesProvider), DoubleCheck.lazy(this.messageNotificationHelperProvider));
    }

    /**
     * Static creator used in place of the constructor. It resolves nothing and only keeps the
     * providers for later get calls.
     */
    public static NotificationManagerImpl_Factory create(Provider<Context> contextProvider, Provider<UiManager> uiManagerProvider, Provider<ProfileImageHelper> profileImageHelperFactoryProvider, Provider<Config> configProvider, Provider<Logger> loggerProvider, Provider<Accounts> accountsProvider, Provider<MessageManager> messageManagerProvider, Provider<ContactSelector> contactSelectorProvider, Provider<LanguageManager> languageManagerProvider, Provider<DisplayNames> displayNamesProvider, Provider<NotificationIntents> messageNotificationHelperProvider) {
        return new NotificationManagerImpl_Factory(contextProvider, uiManagerProvider, profileImageHelperFactoryProvider, configProvider, loggerProvider, accountsProvider, messageManagerProvider, contactSelectorProvider, languageManagerProvider, displayNamesProvider, messageNotificationHelperProvider);
    }

    /**
     * Constructs the manager from values and wrappers supplied by the caller, bypassing the stored
     * providers, so the caller chooses exactly what each parameter holds.
     */
    public static NotificationManagerImpl newInstance(Context context, Lazy<UiManager> uiManagerProvider, Provider<ProfileImageHelper> profileImageHelperFactory, Config config, Logger logger, Lazy<Accounts> accountsProvider, Lazy<MessageManager> messageManager, Lazy<ContactSelector> contactSelector, Lazy<LanguageManager> languageManager, Lazy<DisplayNames> displayNames, Lazy<NotificationIntents> messageNotificationHelper) {
        return new NotificationManagerImpl(context, uiManagerProvider, profileImageHelperFactory, config, logger, accountsProvider, messageManager, contactSelector, languageManager, displayNames, messageNotificationHelper);
    }
}
