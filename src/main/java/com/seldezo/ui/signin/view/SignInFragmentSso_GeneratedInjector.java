package com.seldezo.ui.signin.view;

/**
 * Implemented by the Hilt component; the generated base class of SignInFragmentSso casts its component to
 * this type to inject it.
 */
public interface SignInFragmentSso_GeneratedInjector {
  void injectSignInFragmentSso(SignInFragmentSso signInFragmentSso);
}
