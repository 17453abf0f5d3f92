/*
 * Produces NotificationStatusEnvironmentImpl objects for Dagger from six providers stored at
 * construction. On each get(), Context and UiManager are resolved immediately, the
 * ProfileImageHelper provider is passed through as a provider so the object can ask for helpers on
 * demand, and the MessageEnvironment, MessageManager and NotificationQueue providers are each
 * wrapped in a DoubleCheck lazy. Those lazies resolve on their first get() and cache the result,
 * so the three dependencies are not created while the object is being constructed. create()
 * returns a new factory; newInstance() builds the object from values the caller already holds.
 */
package com.seldezo.notifications;

import android.content.Context;

import com.seldezo.client.core.notifications.NotificationQueue;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.UiManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Its Factory type parameter is NotificationStatusEnvironmentImpl, which is the type get() and
 * newInstance() both return.
 */
public final class NotificationStatusEnvironment_Factory implements Factory<NotificationStatusEnvironmentImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ProfileImageHelper> profileImageHelperFactoryProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<NotificationQueue> contactInvitationNotificationManagerProvider;

  public NotificationStatusEnvironment_Factory(Provider<Context> contextProvider,
      Provider<ProfileImageHelper> profileImageHelperFactoryProvider,
      Provider<UiManager> uiManagerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<NotificationQueue> contactInvitationNotificationManagerProvider) {
    // Storing the providers is all this does, so creating the factory resolves nothing.
    this.contextProvider = contextProvider;
    this.profileImageHelperFactoryProvider = profileImageHelperFactoryProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.contactInvitationNotificationManagerProvider = contactInvitationNotificationManagerProvider;
  }

  @Override
  public NotificationStatusEnvironmentImpl get() {
    // Because DoubleCheck.lazy is called here rather than once per factory, each built object gets
    // its own lazies and its own cached values; Context and UiManager are fetched anew from their
    // providers per call.
    return newInstance(contextProvider.get(), profileImageHelperFactoryProvider, uiManagerProvider.get(), DoubleCheck.lazy(messageEnvironmentProvider), DoubleCheck.lazy(messageManagerProvider), DoubleCheck.lazy(contactInvitationNotificationManagerProvider));
  }

  public static NotificationStatusEnvironment_Factory create(Provider<Context> contextProvider,
      Provider<ProfileImageHelper> profileImageHelperFactoryProvider,
      Provider<UiManager> uiManagerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<NotificationQueue> contactInvitationNotificationManagerProvider) {
    return new NotificationStatusEnvironment_Factory(contextProvider, profileImageHelperFactoryProvider, uiManagerProvider, messageEnvironmentProvider, messageManagerProvider, contactInvitationNotificationManagerProvider);
  }

  /**
   * Performs no resolution or checks and forwards its six arguments to the constructor in order.
   */
  public static NotificationStatusEnvironmentImpl newInstance(Context context,
      Provider<ProfileImageHelper> profileImageHelperFactory, UiManager uiManager,
      Lazy<MessageEnvironment> messageEnvironmentProvider,
      Lazy<MessageManager> messageManagerProvider,
      Lazy<NotificationQueue> contactInvitationNotificationManagerProvider) {
    return new NotificationStatusEnvironmentImpl(context, profileImageHelperFactory, uiManager, messageEnvironmentProvider, messageManagerProvider, contactInvitationNotificationManagerProvider);
  }
}
