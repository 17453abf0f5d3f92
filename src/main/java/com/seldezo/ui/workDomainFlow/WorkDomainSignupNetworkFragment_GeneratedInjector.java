package com.seldezo.ui.workDomainFlow;

/**
 * Implemented by the Hilt component; the generated base class of WorkDomainSignupNetworkFragment casts its component to
 * this type to inject it.
 */
public interface WorkDomainSignupNetworkFragment_GeneratedInjector {
  void injectWorkDomainSignupNetworkFragment(WorkDomainSignupNetworkFragment workDomainSignupNetworkFragment);
}
