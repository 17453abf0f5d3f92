/*
 * Dagger factory that builds each key handler of this type through its no-argument constructor,
 * sharing one factory object.
 */
package com.seldezo.platform.buttons;

import dagger.internal.Factory;

public final class RuggearKeyHandler_Factory implements Factory<RuggearKeyHandler> {
  @Override
  public RuggearKeyHandler get() {
    return newInstance();
  }

  public static RuggearKeyHandler_Factory create() {
    // The nested holder class creates that shared factory only when first used.
    return InstanceHolder.INSTANCE;
  }

  public static RuggearKeyHandler newInstance() {
    return new RuggearKeyHandler();
  }

  private static final class InstanceHolder {
    private static final RuggearKeyHandler_Factory INSTANCE = new RuggearKeyHandler_Factory();
  }
}
