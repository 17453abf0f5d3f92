package com.seldezo.ui.introflow;

/**
 * Implemented by the Hilt component; the generated base class of UserCategorizationFragment casts its component to
 * this type to inject it.
 */
public interface UserCategorizationFragment_GeneratedInjector {
  void injectUserCategorizationFragment(UserCategorizationFragment userCategorizationFragment);
}
