package com.seldezo.client.dynamiclinks;

/**
 * Implemented by the Hilt component; the generated base class of DynamicLinkActivity casts its component to
 * this type to inject it.
 */
public interface DynamicLinkActivity_GeneratedInjector {
  void injectDynamicLinkActivity(DynamicLinkActivity dynamicLinkActivity);
}
