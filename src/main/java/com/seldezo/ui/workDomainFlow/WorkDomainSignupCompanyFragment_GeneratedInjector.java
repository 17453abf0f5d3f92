package com.seldezo.ui.workDomainFlow;

/**
 * Implemented by the Hilt component; the generated base class of WorkDomainSignupCompanyFragment casts its component to
 * this type to inject it.
 */
public interface WorkDomainSignupCompanyFragment_GeneratedInjector {
  void injectWorkDomainSignupCompanyFragment(WorkDomainSignupCompanyFragment workDomainSignupCompanyFragment);
}
