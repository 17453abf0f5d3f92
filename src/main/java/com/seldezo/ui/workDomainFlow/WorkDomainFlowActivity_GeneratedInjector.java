package com.seldezo.ui.workDomainFlow;

/**
 * Implemented by the Hilt component; the generated base class of WorkDomainFlowActivity casts its component to
 * this type to inject it.
 */
public interface WorkDomainFlowActivity_GeneratedInjector {
  void injectWorkDomainFlowActivity(WorkDomainFlowActivity workDomainFlowActivity);
}
