package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of DiagnosticInfoActivity casts its component to
 * this type to inject it.
 */
public interface DiagnosticInfoActivity_GeneratedInjector {
  void injectDiagnosticInfoActivity(DiagnosticInfoActivity diagnosticInfoActivity);
}
