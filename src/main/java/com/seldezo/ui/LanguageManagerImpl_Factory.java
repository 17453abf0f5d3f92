/*
 * Builds LanguageManagerImpl for Dagger. The Context is resolved on each get(), while UiManager is
 * wrapped in DoubleCheck.lazy, so it is created only when the language manager first asks for it
 * and is then reused by that wrapper.
 */
package com.seldezo.ui;

import android.content.Context;

import com.seldezo.core.UiManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LanguageManagerImpl_Factory implements Factory<LanguageManagerImpl> {
  private final Provider<Context> appcontextProvider;

  private final Provider<UiManager> uiManagerProvider;

  public LanguageManagerImpl_Factory(Provider<Context> appcontextProvider,
      Provider<UiManager> uiManagerProvider) {
    this.appcontextProvider = appcontextProvider;
    this.uiManagerProvider = uiManagerProvider;
  }

  @Override
  public LanguageManagerImpl get() {
    // A fresh Lazy is made on each get(), so two LanguageManagerImpl instances never share one
    // wrapper.
    return newInstance(appcontextProvider.get(), DoubleCheck.lazy(uiManagerProvider));
  }

  public static LanguageManagerImpl_Factory create(Provider<Context> appcontextProvider,
      Provider<UiManager> uiManagerProvider) {
    return new LanguageManagerImpl_Factory(appcontextProvider, uiManagerProvider);
  }

  public static LanguageManagerImpl newInstance(Context appcontext, Lazy<UiManager> uiManager) {
    return new LanguageManagerImpl(appcontext, uiManager);
  }
}
