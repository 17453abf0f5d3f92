/*
 * Dagger factory for RecentsTimer: each get() or newInstance() builds a new timer, while create()
 * always returns the single factory held in InstanceHolder.
 */
package com.seldezo.ui;

import dagger.internal.Factory;

public final class RecentsTimer_Factory implements Factory<RecentsTimer> {
  @Override
  public RecentsTimer get() {
    return newInstance();
  }

  public static RecentsTimer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RecentsTimer newInstance() {
    return new RecentsTimer();
  }

  public static final class InstanceHolder {
    private static final RecentsTimer_Factory INSTANCE = new RecentsTimer_Factory();

    private InstanceHolder() {}
  }
}
