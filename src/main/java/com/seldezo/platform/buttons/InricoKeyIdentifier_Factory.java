/*
 * Supplies AccessoryKeyButton objects to Dagger. create() returns the single factory kept in a
 * holder class, and each get() on it still constructs a separate button with no arguments.
 */
package com.seldezo.platform.buttons;

import dagger.internal.Factory;

public final class InricoKeyIdentifier_Factory implements Factory<AccessoryKeyButton> {
  @Override
  public AccessoryKeyButton get() {
    return newInstance();
  }

  public static InricoKeyIdentifier_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AccessoryKeyButton newInstance() {
    return new AccessoryKeyButton();
  }

  public static final class InstanceHolder {
    private static final InricoKeyIdentifier_Factory INSTANCE = new InricoKeyIdentifier_Factory();

    private InstanceHolder() {}
  }
}
