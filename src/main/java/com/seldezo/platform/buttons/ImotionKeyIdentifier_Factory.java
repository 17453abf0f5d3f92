/*
 * Supplies TC601KeyHandler objects to Dagger through one shared, stateless factory. get() and
 * newInstance() each construct a new handler with no arguments, so this factory never hands out
 * the same handler twice.
 */
package com.seldezo.platform.buttons;

import dagger.internal.Factory;

public final class ImotionKeyIdentifier_Factory implements Factory<TC601KeyHandler> {
  @Override
  public TC601KeyHandler get() {
    return newInstance();
  }

  public static ImotionKeyIdentifier_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TC601KeyHandler newInstance() {
    return new TC601KeyHandler();
  }

  public static final class InstanceHolder {
    private static final ImotionKeyIdentifier_Factory INSTANCE = new ImotionKeyIdentifier_Factory();

    private InstanceHolder() {}
  }
}
