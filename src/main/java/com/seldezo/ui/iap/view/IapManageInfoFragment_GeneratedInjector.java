package com.seldezo.ui.iap.view;

/**
 * Implemented by the Hilt component; the generated base class of IapManageInfoFragment casts its component to
 * this type to inject it.
 */
public interface IapManageInfoFragment_GeneratedInjector {
  void injectIapManageInfoFragment(IapManageInfoFragment iapManageInfoFragment);
}
