package com.seldezo.ui.settings.behavior;

/**
 * Implemented by the Hilt component; the generated base class of SettingsBehaviorActivity casts its component to
 * this type to inject it.
 */
public interface SettingsBehaviorActivity_GeneratedInjector {
  void injectSettingsBehaviorActivity(SettingsBehaviorActivity settingsBehaviorActivity);
}
