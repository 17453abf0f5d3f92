/*
 * A Dagger factory that supplies Shifts by calling SingletonDependencies.Companion.provideShifts
 * on every get. It keeps no state, so the single instance in InstanceHolder is returned by every
 * create call.
 */
package com.seldezo.di;

import com.seldezo.core.shareddevices.Shifts;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SingletonDependencies_Companion_ProvideShiftsFactory implements Factory<Shifts> {
  @Override
  public Shifts get() {
    return provideShifts();
  }

  public static SingletonDependencies_Companion_ProvideShiftsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Shifts provideShifts() {
    // No null check is made; the companion's result is passed straight through.
    return SingletonDependencies.Companion.provideShifts();
  }

  public static final class InstanceHolder {
    private static final SingletonDependencies_Companion_ProvideShiftsFactory INSTANCE = new SingletonDependencies_Companion_ProvideShiftsFactory();

    private InstanceHolder() {}
  }
}
