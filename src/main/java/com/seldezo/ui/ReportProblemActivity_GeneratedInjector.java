package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of ReportProblemActivity casts its component to
 * this type to inject it.
 */
public interface ReportProblemActivity_GeneratedInjector {
  void injectReportProblemActivity(ReportProblemActivity reportProblemActivity);
}
