/*
 * Adapts BootCompletedWorker_Factory to the BootCompletedWorkerAssistedFactory interface, where
 * create forwards the runtime Context and WorkerParameters to the delegate's get. Both static
 * methods wrap one new adapter in InstanceFactory, whose provider returns that same adapter on
 * every get. The two methods differ only in the Provider type they return.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class BootCompletedWorker_AssistedFactory_Impl implements BootCompletedWorkerAssistedFactory {
  private final BootCompletedWorker_Factory delegateFactory;

  public BootCompletedWorker_AssistedFactory_Impl(BootCompletedWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public BootCompletedWorker create(Context context, WorkerParameters params) {
    return delegateFactory.get(context, params);
  }

  public static Provider<BootCompletedWorkerAssistedFactory> createFactoryProvider(
      BootCompletedWorker_Factory delegateFactory) {
    return InstanceFactory.create(new BootCompletedWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static javax.inject.Provider<BootCompletedWorkerAssistedFactory> create(
      BootCompletedWorker_Factory delegateFactory) {
    return InstanceFactory.create(new BootCompletedWorker_AssistedFactory_Impl(delegateFactory));
  }
}
