package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of ReportActivity casts its component to
 * this type to inject it.
 */
public interface ReportActivity_GeneratedInjector {
  void injectReportActivity(ReportActivity reportActivity);
}
