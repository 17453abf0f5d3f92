package com.seldezo.sso;

/**
 * Implemented by the Hilt component; the generated base class of SsoCustomTabsActivity casts its component to
 * this type to inject it.
 */
public interface SsoCustomTabsActivity_GeneratedInjector {
  void injectSsoCustomTabsActivity(SsoCustomTabsActivity ssoCustomTabsActivity);
}
