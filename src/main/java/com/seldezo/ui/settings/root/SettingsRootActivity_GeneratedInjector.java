package com.seldezo.ui.settings.root;

/**
 * Implemented by the Hilt component; the generated base class of SettingsRootActivity casts its component to
 * this type to inject it.
 */
public interface SettingsRootActivity_GeneratedInjector {
  void injectSettingsRootActivity(SettingsRootActivity settingsRootActivity);
}
