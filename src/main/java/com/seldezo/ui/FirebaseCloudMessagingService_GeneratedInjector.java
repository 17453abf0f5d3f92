package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of FirebaseCloudMessagingService casts its component to
 * this type to inject it.
 */
public interface FirebaseCloudMessagingService_GeneratedInjector {
  void injectFirebaseCloudMessagingService(FirebaseCloudMessagingService firebaseCloudMessagingService);
}
