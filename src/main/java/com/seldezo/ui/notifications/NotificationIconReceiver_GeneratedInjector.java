package com.seldezo.ui.notifications;

/**
 * Implemented by the Hilt component; the generated base class of NotificationIconReceiver casts its component to
 * this type to inject it.
 */
public interface NotificationIconReceiver_GeneratedInjector {
  void injectNotificationIconReceiver(NotificationIconReceiver notificationIconReceiver);
}
