package com.seldezo.platform.plugins;

/**
 * Implemented by the Hilt component; the generated base class of PlugInActivity casts its component to
 * this type to inject it.
 */
public interface PlugInActivity_GeneratedInjector {
  void injectPlugInActivity(PlugInActivity plugInActivity);
}
