/*
 * Supplies NotificationToast objects to Dagger: create returns one shared stateless factory, and
 * each get builds a new NotificationToast.
 */
package com.seldezo.ui;

import dagger.internal.Factory;

public final class MessageToastImpl_Factory implements Factory<NotificationToast> {
  @Override
  public NotificationToast get() {
    return newInstance();
  }

  public static MessageToastImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NotificationToast newInstance() {
    return new NotificationToast();
  }

  /**
   * The nested holder builds the shared factory only when create first touches it.
   */
  public static final class InstanceHolder {
    private static final MessageToastImpl_Factory INSTANCE = new MessageToastImpl_Factory();

    private InstanceHolder() {}
  }
}
