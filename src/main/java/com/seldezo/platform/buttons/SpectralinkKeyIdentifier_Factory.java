/*
 * Supplies key identifier objects to Dagger from a single, stateless factory. create() returns the
 * instance kept in the holder class, and get() calls the no-argument constructor each time.
 */
package com.seldezo.platform.buttons;

import dagger.internal.Factory;

public final class SpectralinkKeyIdentifier_Factory implements Factory<SpectralinkKeyIdentifier> {
  @Override
  public SpectralinkKeyIdentifier get() {
    return newInstance();
  }

  public static SpectralinkKeyIdentifier_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SpectralinkKeyIdentifier newInstance() {
    return new SpectralinkKeyIdentifier();
  }

  public static final class InstanceHolder {
    private static final SpectralinkKeyIdentifier_Factory INSTANCE = new SpectralinkKeyIdentifier_Factory();

    private InstanceHolder() {}
  }
}
