/*
 * Supplies ZebraButtonIdentifier objects to Dagger. create() returns one shared factory, held by a
 * holder class that loads lazily, while get() and newInstance() build a new identifier on every
 * call.
 */
package com.seldezo.platform.buttons;

import dagger.internal.Factory;

public final class ZebraButtonIdentifier_Factory implements Factory<ZebraButtonIdentifier> {
  @Override
  public ZebraButtonIdentifier get() {
    return newInstance();
  }

  public static ZebraButtonIdentifier_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ZebraButtonIdentifier newInstance() {
    return new ZebraButtonIdentifier();
  }

  private static final class InstanceHolder {
    private static final ZebraButtonIdentifier_Factory INSTANCE = new ZebraButtonIdentifier_Factory();
  }
}
