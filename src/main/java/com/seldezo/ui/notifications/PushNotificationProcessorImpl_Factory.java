/*
 * Dagger factory for PushNotificationHandler. The Logger is resolved on each get, while
 * PluginRegistry, MessageNotificationManager and UiManager are passed as Lazy wrappers so they are
 * created only when the handler first uses them.
 */
package com.seldezo.ui.notifications;

import com.seldezo.core.Logger;
import com.seldezo.core.UiManager;
import com.seldezo.messages.MessageNotificationManager;
import com.seldezo.plugins.PluginRegistry;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushNotificationProcessorImpl_Factory implements Factory<PushNotificationHandler> {
    private final Provider<Logger> loggerProvider;
    private final Provider<PluginRegistry> pluginRegistryProvider;
    private final Provider<MessageNotificationManager> messageNotificationManagerProvider;
    private final Provider<UiManager> uiManagerProvider;

    public PushNotificationProcessorImpl_Factory(Provider<Logger> loggerProvider, Provider<PluginRegistry> pluginRegistryProvider, Provider<MessageNotificationManager> messageNotificationManagerProvider, Provider<UiManager> uiManagerProvider) {
        this.loggerProvider = loggerProvider;
        this.pluginRegistryProvider = pluginRegistryProvider;
        this.messageNotificationManagerProvider = messageNotificationManagerProvider;
        this.uiManagerProvider = uiManagerProvider;
    }

    @Override
    public PushNotificationHandler get() {
        // Each get makes a new handler with new wrappers, so its lazy dependencies are resolved at
        // most once for that handler and are not shared with other handlers built here.
        return newInstance(this.loggerProvider.get(), DoubleCheck.lazy(this.pluginRegistryProvider), DoubleCheck.lazy(this.messageNotificationManagerProvider), DoubleCheck.lazy(this.uiManagerProvider));
    }

    /**
     * Only captures the four providers; no dependency is touched until get.
     */
    public static PushNotificationProcessorImpl_Factory create(Provider<Logger> loggerProvider, Provider<PluginRegistry> pluginRegistryProvider, Provider<MessageNotificationManager> messageNotificationManagerProvider, Provider<UiManager> uiManagerProvider) {
        return new PushNotificationProcessorImpl_Factory(loggerProvider, pluginRegistryProvider, messageNotificationManagerProvider, uiManagerProvider);
    }

    /**
     * Accepts ready values and Lazy wrappers directly, leaving the stored providers unused. get
     * relies on it for the actual construction.
     */
    public static PushNotificationHandler newInstance(Logger logger, Lazy<PluginRegistry> pluginRegistry, Lazy<MessageNotificationManager> messageNotificationManager, Lazy<UiManager> uiManager) {
        return new PushNotificationHandler(logger, pluginRegistry, messageNotificationManager, uiManager);
    }
}
