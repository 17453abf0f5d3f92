/*
 * Supplies CruiseKeyHandler objects to Dagger. create() always returns the one factory held in
 * InstanceHolder, while get() builds a new handler with no constructor arguments on each call.
 */
package com.seldezo.platform.buttons;

import dagger.internal.Factory;

public final class SeuicKeyIdentifier_Factory implements Factory<CruiseKeyHandler> {
  @Override
  public CruiseKeyHandler get() {
    return newInstance();
  }

  public static SeuicKeyIdentifier_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CruiseKeyHandler newInstance() {
    return new CruiseKeyHandler();
  }

  public static final class InstanceHolder {
    private static final SeuicKeyIdentifier_Factory INSTANCE = new SeuicKeyIdentifier_Factory();

    private InstanceHolder() {}
  }
}
