/*
 * Supplies MalataButtonIdentifier objects to Dagger. create() returns one shared factory, held by
 * a holder class that loads lazily, while get() and newInstance() build a new identifier on every
 * call.
 */
package com.seldezo.platform.buttons;

import dagger.internal.Factory;

public final class MalataButtonIdentifier_Factory implements Factory<MalataButtonIdentifier> {
  @Override
  public MalataButtonIdentifier get() {
    return newInstance();
  }

  public static MalataButtonIdentifier_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MalataButtonIdentifier newInstance() {
    return new MalataButtonIdentifier();
  }

  private static final class InstanceHolder {
    private static final MalataButtonIdentifier_Factory INSTANCE = new MalataButtonIdentifier_Factory();
  }
}
