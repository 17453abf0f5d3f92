package com.seldezo.ui.adminconsolebanner;

/**
 * Implemented by the Hilt component; the generated base class of AdminConsoleBenefitsActivity casts its component to
 * this type to inject it.
 */
public interface AdminConsoleBenefitsActivity_GeneratedInjector {
  void injectAdminConsoleBenefitsActivity(AdminConsoleBenefitsActivity adminConsoleBenefitsActivity);
}
