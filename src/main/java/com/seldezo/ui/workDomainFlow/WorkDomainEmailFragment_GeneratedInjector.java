package com.seldezo.ui.workDomainFlow;

/**
 * Implemented by the Hilt component; the generated base class of WorkDomainEmailFragment casts its component to
 * this type to inject it.
 */
public interface WorkDomainEmailFragment_GeneratedInjector {
  void injectWorkDomainEmailFragment(WorkDomainEmailFragment workDomainEmailFragment);
}
