package com.seldezo.ui.settings.notifications;

/**
 * Implemented by the Hilt component; the generated base class of SettingsNotificationsDetailActivity casts its component to
 * this type to inject it.
 */
public interface SettingsNotificationsDetailActivity_GeneratedInjector {
  void injectSettingsNotificationsDetailActivity(SettingsNotificationsDetailActivity instance);
}
