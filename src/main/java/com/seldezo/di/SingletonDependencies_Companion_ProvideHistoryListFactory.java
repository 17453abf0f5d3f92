/*
 * A Dagger factory that supplies HistoryList by calling
 * SingletonDependencies.Companion.provideHistoryList on each get. It takes no inputs, so create
 * always hands back the one shared instance from InstanceHolder.
 */
package com.seldezo.di;

import com.seldezo.history.HistoryList;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SingletonDependencies_Companion_ProvideHistoryListFactory implements Factory<HistoryList> {
  @Override
  public HistoryList get() {
    return provideHistoryList();
  }

  public static SingletonDependencies_Companion_ProvideHistoryListFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // The value is returned without a null check, so whatever the companion method returns reaches
  // the caller.
  public static HistoryList provideHistoryList() {
    return SingletonDependencies.Companion.provideHistoryList();
  }

  public static final class InstanceHolder {
    private static final SingletonDependencies_Companion_ProvideHistoryListFactory INSTANCE = new SingletonDependencies_Companion_ProvideHistoryListFactory();

    private InstanceHolder() {}
  }
}
