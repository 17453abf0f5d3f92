package com.seldezo.platform;

/**
 * Implemented by the Hilt component; the generated base class of PowerOffReceiver casts its component to
 * this type to inject it.
 */
public interface PowerOffReceiver_GeneratedInjector {
  void injectPowerOffReceiver(PowerOffReceiver powerOffReceiver);
}
