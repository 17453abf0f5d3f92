package com.seldezo.ui.introflow;

/**
 * Implemented by the Hilt component; the generated base class of PermissionsPrimingFragment casts its component to
 * this type to inject it.
 */
public interface PermissionsPrimingFragment_GeneratedInjector {
  void injectPermissionsPrimingFragment(PermissionsPrimingFragment permissionsPrimingFragment);
}
