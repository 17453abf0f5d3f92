/*
 * Dagger factory that builds each CruiseKeyHandler through its no-argument constructor, sharing
 * one factory object.
 */
package com.seldezo.platform.buttons;

import dagger.internal.Factory;

public final class CruiseKeyHandler_Factory implements Factory<CruiseKeyHandler> {
  @Override
  public CruiseKeyHandler get() {
    return newInstance();
  }

  public static CruiseKeyHandler_Factory create() {
    // The nested holder class creates that shared factory only when first used.
    return InstanceHolder.INSTANCE;
  }

  public static CruiseKeyHandler newInstance() {
    return new CruiseKeyHandler();
  }

  private static final class InstanceHolder {
    private static final CruiseKeyHandler_Factory INSTANCE = new CruiseKeyHandler_Factory();
  }
}
