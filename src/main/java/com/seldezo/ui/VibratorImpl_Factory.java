/*
 * Dagger Factory for VibratorImpl. get() asks contextProvider for a Context on every call and
 * passes it to newInstance, so each call builds a new VibratorImpl; create only wraps a provider.
 */
package com.seldezo.ui;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VibratorImpl_Factory implements Factory<VibratorImpl> {
  private final Provider<Context> contextProvider;

  public VibratorImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VibratorImpl get() {
    return newInstance(contextProvider.get());
  }

  public static VibratorImpl_Factory create(Provider<Context> contextProvider) {
    return new VibratorImpl_Factory(contextProvider);
  }

  public static VibratorImpl newInstance(Context context) {
    return new VibratorImpl(context);
  }
}
