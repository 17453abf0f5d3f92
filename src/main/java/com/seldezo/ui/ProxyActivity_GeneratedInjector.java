package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of ProxyActivity casts its component to
 * this type to inject it.
 */
public interface ProxyActivity_GeneratedInjector {
  void injectProxyActivity(ProxyActivity proxyActivity);
}
