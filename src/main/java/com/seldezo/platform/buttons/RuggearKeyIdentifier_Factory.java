/*
 * Gives Dagger one shared, stateless factory whose get() constructs a new key handler with no
 * arguments each time.
 */
package com.seldezo.platform.buttons;

import dagger.internal.Factory;

public final class RuggearKeyIdentifier_Factory implements Factory<RuggearKeyHandler> {
  @Override
  public RuggearKeyHandler get() {
    return newInstance();
  }

  public static RuggearKeyIdentifier_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RuggearKeyHandler newInstance() {
    return new RuggearKeyHandler();
  }

  public static final class InstanceHolder {
    /**
     * This field is built when create() first reads it. The JVM initialises the holder class
     * lazily and exactly once, so no explicit locking is needed.
     */
    private static final RuggearKeyIdentifier_Factory INSTANCE = new RuggearKeyIdentifier_Factory();

    private InstanceHolder() {}
  }
}
