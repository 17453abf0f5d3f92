package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of PerformMeshSigninActivity casts its component to
 * this type to inject it.
 */
public interface PerformMeshSigninActivity_GeneratedInjector {
  void injectPerformMeshSigninActivity(PerformMeshSigninActivity performMeshSigninActivity);
}
