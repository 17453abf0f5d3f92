package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of PrivateInfoActivity casts its component to
 * this type to inject it.
 */
public interface PrivateInfoActivity_GeneratedInjector {
  void injectPrivateInfoActivity(PrivateInfoActivity privateInfoActivity);
}
