/*
 * Dagger factory for RecentsUpdateTimer, which takes no inputs. create returns one shared factory
 * from a lazily loaded holder class, while get and newInstance build a new timer on every call.
 */
package com.seldezo.ui;

import dagger.internal.Factory;

public final class RecentsUpdateTimer_Factory implements Factory<RecentsUpdateTimer> {
  @Override
  public RecentsUpdateTimer get() {
    return newInstance();
  }

  public static RecentsUpdateTimer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RecentsUpdateTimer newInstance() {
    return new RecentsUpdateTimer();
  }

  private static final class InstanceHolder {
    private static final RecentsUpdateTimer_Factory INSTANCE = new RecentsUpdateTimer_Factory();
  }
}
