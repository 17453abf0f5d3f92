package com.seldezo.ui.iap.view;

/**
 * Implemented by the Hilt component; the generated base class of IapManageActivity casts its component to
 * this type to inject it.
 */
public interface IapManageActivity_GeneratedInjector {
  void injectIapManageActivity(IapManageActivity iapManageActivity);
}
