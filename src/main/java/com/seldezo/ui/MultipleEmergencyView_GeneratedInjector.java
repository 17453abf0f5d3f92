package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of MultipleEmergencyView casts its component to
 * this type to inject it.
 */
public interface MultipleEmergencyView_GeneratedInjector {
  void injectMultipleEmergencyView(MultipleEmergencyView multipleEmergencyView);
}
