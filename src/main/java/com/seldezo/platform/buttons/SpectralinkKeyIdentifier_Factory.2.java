package com.seldezo.platform.buttons;

import dagger.internal.Factory;

public final class SpectralinkKeyIdentifier_Factory implements Factory<SpectralinkKeyIdentifier> {
  @Override
  public SpectralinkKeyIdentifier get() {
    return newInstance();
  }

  public static SpectralinkKeyIdentifier_Factory create() {
    // Returns one shared factory instance created on first use by the holder class; each get()
    // still returns a new identifier.
    return InstanceHolder.INSTANCE;
  }

  public static SpectralinkKeyIdentifier newInstance() {
    return new SpectralinkKeyIdentifier();
  }

  private static final class InstanceHolder {
    private static final SpectralinkKeyIdentifier_Factory INSTANCE = new SpectralinkKeyIdentifier_Factory();
  }
}
