package com.seldezo.sdk;

/**
 * Implemented by the Hilt component; the generated base class of Activity casts its component to
 * this type to inject it.
 */
public interface Activity_GeneratedInjector {
  void injectActivity(Activity activity);
}
