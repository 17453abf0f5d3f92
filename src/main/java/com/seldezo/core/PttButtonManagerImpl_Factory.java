/*
 * Supplies PttButtonManagerImpl objects without dependencies. Every get() or newInstance() builds
 * a fresh one, and create() returns the single factory that InstanceHolder initializes on first
 * use.
 */
package com.seldezo.core;

import dagger.internal.Factory;

public final class PttButtonManagerImpl_Factory implements Factory<PttButtonManagerImpl> {
  @Override
  public PttButtonManagerImpl get() {
    return newInstance();
  }

  public static PttButtonManagerImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PttButtonManagerImpl newInstance() {
    return new PttButtonManagerImpl();
  }

  private static final class InstanceHolder {
    private static final PttButtonManagerImpl_Factory INSTANCE = new PttButtonManagerImpl_Factory();
  }
}
