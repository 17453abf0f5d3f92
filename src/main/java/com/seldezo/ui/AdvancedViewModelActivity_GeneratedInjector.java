package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of AdvancedViewModelActivity casts its component to
 * this type to inject it.
 */
public interface AdvancedViewModelActivity_GeneratedInjector {
  void injectAdvancedViewModelActivity(AdvancedViewModelActivity advancedViewModelActivity);
}
