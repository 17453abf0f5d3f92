/*
 * A Dagger factory that supplies Adhocs by calling SingletonDependencies.Companion.provideAdhocs
 * on every get, without keeping the result itself. It takes no inputs, so every create call
 * returns the one instance held in InstanceHolder.
 */
package com.seldezo.di;

import com.seldezo.contacts.Adhocs;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SingletonDependencies_Companion_ProvideAdhocsFactory implements Factory<Adhocs> {
  @Override
  public Adhocs get() {
    return provideAdhocs();
  }

  public static SingletonDependencies_Companion_ProvideAdhocsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Adhocs provideAdhocs() {
    return SingletonDependencies.Companion.provideAdhocs();
  }

  // The holder class loads at the first create call, which creates the single instance lazily and
  // without locking.
  public static final class InstanceHolder {
    private static final SingletonDependencies_Companion_ProvideAdhocsFactory INSTANCE = new SingletonDependencies_Companion_ProvideAdhocsFactory();

    private InstanceHolder() {}
  }
}
