package com.seldezo.ui.iap.view;

/**
 * Implemented by the Hilt component; the generated base class of IapManageCancelFragment casts its component to
 * this type to inject it.
 */
public interface IapManageCancelFragment_GeneratedInjector {
  void injectIapManageCancelFragment(IapManageCancelFragment iapManageCancelFragment);
}
