/*
 * Builds NotificationStatusEnvironmentImpl objects for Dagger from six providers captured once
 * when the factory is made. Each get() pulls the Context and UiManager at once and hands the
 * ProfileImageHelper provider over untouched, so the new object can request helpers itself
 * whenever it likes. The MessageEnvironment, MessageManager and NotificationQueue providers are
 * wrapped in DoubleCheck lazies, which are not resolved while the object is built but on their
 * first get(), after which they return that same cached value. create() is how the factory is
 * obtained, and newInstance() is the plain constructor call for values already resolved.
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

public final class NotificationStatusEnvironmentImpl_Factory implements Factory<NotificationStatusEnvironmentImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ProfileImageHelper> profileImageHelperFactoryProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<MessageManager> messageManagerProvider;

  /**
   * Supplies the NotificationQueue that becomes the constructor's last argument, wrapped lazily in
   * get().
   */
  private final Provider<NotificationQueue> contactInvitationNotificationManagerProvider;

  public NotificationStatusEnvironmentImpl_Factory(Provider<Context> contextProvider,
      Provider<ProfileImageHelper> profileImageHelperFactoryProvider,
      Provider<UiManager> uiManagerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<NotificationQueue> contactInvitationNotificationManagerProvider) {
    // The constructor only stores providers; no dependency is resolved until get() runs, so
    // building the factory cannot trigger construction of anything it wires.
    this.contextProvider = contextProvider;
    this.profileImageHelperFactoryProvider = profileImageHelperFactoryProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.contactInvitationNotificationManagerProvider = contactInvitationNotificationManagerProvider;
  }

  @Override
  public NotificationStatusEnvironmentImpl get() {
    // A fresh Lazy is made on every call, so two objects built by this factory never share a
    // memoized value, and the Context and UiManager providers are asked again on every call.
    return newInstance(contextProvider.get(), profileImageHelperFactoryProvider, uiManagerProvider.get(), DoubleCheck.lazy(messageEnvironmentProvider), DoubleCheck.lazy(messageManagerProvider), DoubleCheck.lazy(contactInvitationNotificationManagerProvider));
  }

  public static NotificationStatusEnvironmentImpl_Factory create(Provider<Context> contextProvider,
      Provider<ProfileImageHelper> profileImageHelperFactoryProvider,
      Provider<UiManager> uiManagerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<NotificationQueue> contactInvitationNotificationManagerProvider) {
    return new NotificationStatusEnvironmentImpl_Factory(contextProvider, profileImageHelperFactoryProvider, uiManagerProvider, messageEnvironmentProvider, messageManagerProvider, contactInvitationNotificationManagerProvider);
  }

  /**
   * Does no resolving and no null checks; each argument goes to the constructor in the same
   * position it arrives.
   */
  public static NotificationStatusEnvironmentImpl newInstance(Context context,
      Provider<ProfileImageHelper> profileImageHelperFactory, UiManager uiManager,
      Lazy<MessageEnvironment> messageEnvironmentProvider,
      Lazy<MessageManager> messageManagerProvider,
      Lazy<NotificationQueue> contactInvitationNotificationManagerProvider) {
    return new NotificationStatusEnvironmentImpl(context, profileImageHelperFactory, uiManager, messageEnvironmentProvider, messageManagerProvider, contactInvitationNotificationManagerProvider);
  }
}
