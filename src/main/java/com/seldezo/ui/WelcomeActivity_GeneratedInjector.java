package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of WelcomeActivity casts its component to
 * this type to inject it.
 */
public interface WelcomeActivity_GeneratedInjector {
  void injectWelcomeActivity(WelcomeActivity welcomeActivity);
}
