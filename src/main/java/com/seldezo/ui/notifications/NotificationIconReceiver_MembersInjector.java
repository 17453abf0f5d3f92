/*
 * Dagger members injector that fills NotificationIconReceiver's package-private
 * NotificationIntents field with a Lazy wrapper.
 */
package com.seldezo.ui.notifications;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class NotificationIconReceiver_MembersInjector implements MembersInjector<NotificationIconReceiver> {
    private final Provider<NotificationIntents> messageNotificationHelperProvider;

    public NotificationIconReceiver_MembersInjector(Provider<NotificationIntents> messageNotificationHelperProvider) {
        this.messageNotificationHelperProvider = messageNotificationHelperProvider;
    }

    @Override
    public void injectMembers(NotificationIconReceiver instance) {
        // Each receiver gets a new DoubleCheck wrapper, so it resolves NotificationIntents at most
        // once, on first use.
        injectMessageNotificationHelperProvider(instance, DoubleCheck.lazy(this.messageNotificationHelperProvider));
    }

    public static MembersInjector<NotificationIconReceiver> create(Provider<NotificationIntents> messageNotificationHelperProvider) {
        return new NotificationIconReceiver_MembersInjector(messageNotificationHelperProvider);
    }

    /**
     * Static entry point that writes the field directly. This is possible because the field is not
     * private and both classes share a package.
     */
    public static void injectMessageNotificationHelperProvider(NotificationIconReceiver instance, Lazy<NotificationIntents> messageNotificationHelperProvider) {
        instance.messageNotificationHelperProvider = messageNotificationHelperProvider;
    }
}
