/*
 * Dagger factory with no dependencies: get() builds a new CustomizationsImpl on every call, while
 * create() returns the single factory that the nested Holder class creates on its first use.
 */
package com.seldezo.core;

import dagger.internal.Factory;

public final class CustomizationsImpl_Factory implements Factory<CustomizationsImpl> {
  @Override
  public CustomizationsImpl get() {
    return newInstance();
  }

  public static CustomizationsImpl_Factory create() {
    return Holder.INSTANCE;
  }

  public static CustomizationsImpl newInstance() {
    return new CustomizationsImpl();
  }

  public static final class Holder {
    private static final CustomizationsImpl_Factory INSTANCE = new CustomizationsImpl_Factory();

    private Holder() {
    }
  }
}
