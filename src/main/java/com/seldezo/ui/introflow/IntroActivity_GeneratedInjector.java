package com.seldezo.ui.introflow;

/**
 * Implemented by the Hilt component; the generated base class of IntroActivity casts its component to
 * this type to inject it.
 */
public interface IntroActivity_GeneratedInjector {
  void injectIntroActivity(IntroActivity introActivity);
}
