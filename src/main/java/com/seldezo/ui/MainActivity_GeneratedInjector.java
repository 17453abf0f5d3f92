package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of MainActivity casts its component to
 * this type to inject it.
 */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
