package com.seldezo.ui.workDomainFlow;

/**
 * Implemented by the Hilt component; the generated base class of WorkDomainUpsellFragment casts its component to
 * this type to inject it.
 */
public interface WorkDomainUpsellFragment_GeneratedInjector {
  void injectWorkDomainUpsellFragment(WorkDomainUpsellFragment workDomainUpsellFragment);
}
