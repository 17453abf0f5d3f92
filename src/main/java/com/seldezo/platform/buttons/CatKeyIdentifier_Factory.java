/*
 * Hands key identifier objects to Dagger through one shared, stateless factory. Each get() call
 * builds a fresh instance with the no-argument constructor, so no identifier is cached.
 */
package com.seldezo.platform.buttons;

import dagger.internal.Factory;

public final class CatKeyIdentifier_Factory implements Factory<CatKeyIdentifier> {
  @Override
  public CatKeyIdentifier get() {
    return newInstance();
  }

  public static CatKeyIdentifier_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CatKeyIdentifier newInstance() {
    return new CatKeyIdentifier();
  }

  public static final class InstanceHolder {
    private static final CatKeyIdentifier_Factory INSTANCE = new CatKeyIdentifier_Factory();

    private InstanceHolder() {}
  }
}
