package com.seldezo.ui.shareddevicesplugin;

/**
 * Implemented by the Hilt component; the generated base class of StartShiftProfile casts its component to
 * this type to inject it.
 */
public interface StartShiftProfile_GeneratedInjector {
  void injectStartShiftProfile(StartShiftProfile startShiftProfile);
}
