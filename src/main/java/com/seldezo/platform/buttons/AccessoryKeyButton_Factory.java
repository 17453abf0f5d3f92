/*
 * Dagger factory that builds each AccessoryKeyButton through its no-argument constructor, sharing
 * one factory object.
 */
package com.seldezo.platform.buttons;

import dagger.internal.Factory;

public final class AccessoryKeyButton_Factory implements Factory<AccessoryKeyButton> {
  @Override
  public AccessoryKeyButton get() {
    return newInstance();
  }

  public static AccessoryKeyButton_Factory create() {
    // The nested holder class defers creating that shared factory until its first use.
    return InstanceHolder.INSTANCE;
  }

  public static AccessoryKeyButton newInstance() {
    return new AccessoryKeyButton();
  }

  private static final class InstanceHolder {
    private static final AccessoryKeyButton_Factory INSTANCE = new AccessoryKeyButton_Factory();
  }
}
