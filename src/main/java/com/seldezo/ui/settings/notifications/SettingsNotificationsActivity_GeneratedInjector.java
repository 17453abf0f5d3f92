package com.seldezo.ui.settings.notifications;

/**
 * Implemented by the Hilt component; the generated base class of SettingsNotificationsActivity casts its component to
 * this type to inject it.
 */
public interface SettingsNotificationsActivity_GeneratedInjector {
  void injectSettingsNotificationsActivity(SettingsNotificationsActivity settingsNotificationsActivity);
}
