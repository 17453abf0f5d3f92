package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of AddPttButtonActivity casts its component to
 * this type to inject it.
 */
public interface AddPttButtonActivity_GeneratedInjector {
  void injectAddPttButtonActivity(AddPttButtonActivity addPttButtonActivity);
}
