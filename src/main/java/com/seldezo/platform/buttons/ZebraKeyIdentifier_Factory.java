/*
 * Gives Dagger a shared, stateless factory for button identifiers. newInstance() and get() both
 * construct a new identifier with no arguments, so no identifier is cached or shared.
 */
package com.seldezo.platform.buttons;

import dagger.internal.Factory;

public final class ZebraKeyIdentifier_Factory implements Factory<ZebraButtonIdentifier> {
  @Override
  public ZebraButtonIdentifier get() {
    return newInstance();
  }

  public static ZebraKeyIdentifier_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ZebraButtonIdentifier newInstance() {
    return new ZebraButtonIdentifier();
  }

  public static final class InstanceHolder {
    private static final ZebraKeyIdentifier_Factory INSTANCE = new ZebraKeyIdentifier_Factory();

    private InstanceHolder() {}
  }
}
