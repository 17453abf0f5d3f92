package com.seldezo.plugins;

/**
 * Implemented by the Hilt component; the generated base class of PlugInNotificationDialogActivity casts its component to
 * this type to inject it.
 */
public interface PlugInNotificationDialogActivity_GeneratedInjector {
  void injectPlugInNotificationDialogActivity(PlugInNotificationDialogActivity plugInNotificationDialogActivity);
}
