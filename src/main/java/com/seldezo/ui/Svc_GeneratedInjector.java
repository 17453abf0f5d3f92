package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of Svc casts its component to
 * this type to inject it.
 */
public interface Svc_GeneratedInjector {
  void injectSvc(Svc svc);
}
