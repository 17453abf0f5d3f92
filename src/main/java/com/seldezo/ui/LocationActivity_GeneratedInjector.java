package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of LocationActivity casts its component to
 * this type to inject it.
 */
public interface LocationActivity_GeneratedInjector {
  void injectLocationActivity(LocationActivity locationActivity);
}
