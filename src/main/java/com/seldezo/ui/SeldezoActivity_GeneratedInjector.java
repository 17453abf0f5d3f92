package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of SeldezoActivity casts its component to
 * this type to inject it.
 */
public interface SeldezoActivity_GeneratedInjector {
  void injectSeldezoActivity(SeldezoActivity seldezoActivity);
}
