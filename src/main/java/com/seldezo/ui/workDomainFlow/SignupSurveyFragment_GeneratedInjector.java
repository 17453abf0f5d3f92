package com.seldezo.ui.workDomainFlow;

/**
 * Implemented by the Hilt component; the generated base class of SignupSurveyFragment casts its component to
 * this type to inject it.
 */
public interface SignupSurveyFragment_GeneratedInjector {
  void injectSignupSurveyFragment(SignupSurveyFragment signupSurveyFragment);
}
