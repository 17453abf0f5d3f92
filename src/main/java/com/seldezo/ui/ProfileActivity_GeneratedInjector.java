package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of ProfileActivity casts its component to
 * this type to inject it.
 */
public interface ProfileActivity_GeneratedInjector {
  void injectProfileActivity(ProfileActivity profileActivity);
}
