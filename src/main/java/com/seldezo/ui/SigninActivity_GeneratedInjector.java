package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of SigninActivity casts its component to
 * this type to inject it.
 */
public interface SigninActivity_GeneratedInjector {
  void injectSigninActivity(SigninActivity signinActivity);
}
