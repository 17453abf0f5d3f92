package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of MeshUserProfileActivity casts its component to
 * this type to inject it.
 */
public interface MeshUserProfileActivity_GeneratedInjector {
  void injectMeshUserProfileActivity(MeshUserProfileActivity meshUserProfileActivity);
}
