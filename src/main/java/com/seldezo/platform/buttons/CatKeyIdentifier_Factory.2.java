package com.seldezo.platform.buttons;

import dagger.internal.Factory;

public final class CatKeyIdentifier_Factory implements Factory<CatKeyIdentifier> {
  @Override
  public CatKeyIdentifier get() {
    return newInstance();
  }

  public static CatKeyIdentifier_Factory create() {
    // Returns one shared factory instance; get() and newInstance() still create a new identifier
    // each time.
    return InstanceHolder.INSTANCE;
  }

  public static CatKeyIdentifier newInstance() {
    return new CatKeyIdentifier();
  }

  private static final class InstanceHolder {
    private static final CatKeyIdentifier_Factory INSTANCE = new CatKeyIdentifier_Factory();
  }
}
