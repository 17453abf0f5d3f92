/*
 * Supplies DefaultTime objects without dependencies: get() and newInstance() each return a new
 * DefaultTime, while create() always returns one shared factory.
 */
package com.seldezo.core;

import dagger.internal.Factory;

public final class DefaultTime_Factory implements Factory<DefaultTime> {
  @Override
  public DefaultTime get() {
    return newInstance();
  }

  public static DefaultTime_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultTime newInstance() {
    return new DefaultTime();
  }

  private static final class InstanceHolder {
    private static final DefaultTime_Factory INSTANCE = new DefaultTime_Factory();
  }
}
