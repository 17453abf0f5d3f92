/*
 * Supplies button identifier objects to Dagger. create() always hands back the one factory held in
 * InstanceHolder, and each get() on it constructs a separate identifier with no arguments.
 */
package com.seldezo.platform.buttons;

import dagger.internal.Factory;

public final class UnidenKeyIdentifier_Factory implements Factory<MalataButtonIdentifier> {
  @Override
  public MalataButtonIdentifier get() {
    return newInstance();
  }

  public static UnidenKeyIdentifier_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MalataButtonIdentifier newInstance() {
    return new MalataButtonIdentifier();
  }

  public static final class InstanceHolder {
    private static final UnidenKeyIdentifier_Factory INSTANCE = new UnidenKeyIdentifier_Factory();

    private InstanceHolder() {}
  }
}
