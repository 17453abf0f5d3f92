package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of AdvancedSettingsActivity casts its component to
 * this type to inject it.
 */
public interface AdvancedSettingsActivity_GeneratedInjector {
  void injectAdvancedSettingsActivity(AdvancedSettingsActivity instance);
}
