/*
 * Hilt_IntroFragment casts its component to this type to inject an IntroFragment.
 */
package com.seldezo.ui.introflow;

public interface IntroFragment_GeneratedInjector {
  void injectIntroFragment(IntroFragment introFragment);
}
