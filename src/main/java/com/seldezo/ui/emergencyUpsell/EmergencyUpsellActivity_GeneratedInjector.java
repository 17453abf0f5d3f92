package com.seldezo.ui.emergencyUpsell;

/**
 * Implemented by the Hilt component; the generated base class of EmergencyUpsellActivity casts its component to
 * this type to inject it.
 */
public interface EmergencyUpsellActivity_GeneratedInjector {
  void injectEmergencyUpsellActivity(EmergencyUpsellActivity emergencyUpsellActivity);
}
