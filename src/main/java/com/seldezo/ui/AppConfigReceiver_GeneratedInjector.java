package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of AppConfigReceiver casts its component to
 * this type to inject it.
 */
public interface AppConfigReceiver_GeneratedInjector {
  void injectAppConfigReceiver(AppConfigReceiver appConfigReceiver);
}
