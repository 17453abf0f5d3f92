/*
 * A Dagger factory for a Boolean flag, which it reads from
 * SingletonDependencies.Companion.provideIsTrial on each get. create always returns the one
 * instance kept in InstanceHolder.
 */
package com.seldezo.di;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SingletonDependencies_Companion_ProvideIsTrialFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideIsTrial();
  }

  public static SingletonDependencies_Companion_ProvideIsTrialFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // This returns a primitive boolean; get boxes it to meet Factory<Boolean>, so it is never null.
  public static boolean provideIsTrial() {
    return SingletonDependencies.Companion.provideIsTrial();
  }

  public static final class InstanceHolder {
    private static final SingletonDependencies_Companion_ProvideIsTrialFactory INSTANCE = new SingletonDependencies_Companion_ProvideIsTrialFactory();

    private InstanceHolder() {}
  }
}
