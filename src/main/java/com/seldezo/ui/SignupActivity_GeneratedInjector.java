package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of SignupActivity casts its component to
 * this type to inject it.
 */
public interface SignupActivity_GeneratedInjector {
  void injectSignupActivity(SignupActivity signupActivity);
}
