package com.seldezo.accounts;

/**
 * Implemented by the Hilt component; the generated base class of CustomTabsSeldezoWorkActivity casts its component to
 * this type to inject it.
 */
public interface CustomTabsSeldezoWorkActivity_GeneratedInjector {
  void injectCustomTabsSeldezoWorkActivity(CustomTabsSeldezoWorkActivity customTabsSeldezoWorkActivity);
}
