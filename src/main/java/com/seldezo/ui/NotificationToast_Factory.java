/*
 * Supplies NotificationToast objects: create() returns one shared factory, made on first use
 * through a holder class, and each get() builds a new NotificationToast.
 */
package com.seldezo.ui;

import dagger.internal.Factory;

public final class NotificationToast_Factory implements Factory<NotificationToast> {
  @Override
  public NotificationToast get() {
    return newInstance();
  }

  public static NotificationToast_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NotificationToast newInstance() {
    return new NotificationToast();
  }

  private static final class InstanceHolder {
    private static final NotificationToast_Factory INSTANCE = new NotificationToast_Factory();
  }
}
