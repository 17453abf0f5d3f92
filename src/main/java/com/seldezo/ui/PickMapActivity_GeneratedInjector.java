package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of PickMapActivity casts its component to
 * this type to inject it.
 */
public interface PickMapActivity_GeneratedInjector {
  void injectPickMapActivity(PickMapActivity pickMapActivity);
}
