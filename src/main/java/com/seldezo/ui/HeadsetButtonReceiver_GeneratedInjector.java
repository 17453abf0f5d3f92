/*
 * Declares the method through which Hilt injects a HeadsetButtonReceiver's fields.
 */
package com.seldezo.ui;

public interface HeadsetButtonReceiver_GeneratedInjector {
  void injectHeadsetButtonReceiver(HeadsetButtonReceiver broadcastReceiver);
}
