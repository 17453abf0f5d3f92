package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of CarModeActivity casts its component to
 * this type to inject it.
 */
public interface CarModeActivity_GeneratedInjector {
  void injectCarModeActivity(CarModeActivity carModeActivity);
}
