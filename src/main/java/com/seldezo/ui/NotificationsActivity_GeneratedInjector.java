package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of NotificationsActivity casts its component to
 * this type to inject it.
 */
public interface NotificationsActivity_GeneratedInjector {
  void injectNotificationsActivity(NotificationsActivity notificationsActivity);
}
