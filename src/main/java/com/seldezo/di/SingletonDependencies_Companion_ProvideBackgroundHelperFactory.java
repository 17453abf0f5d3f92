package com.seldezo.di;

import com.seldezo.ui.BackgroundHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SingletonDependencies_Companion_ProvideBackgroundHelperFactory implements Factory<BackgroundHelper> {
  @Override
  public BackgroundHelper get() {
    return provideBackgroundHelper();
  }

  public static SingletonDependencies_Companion_ProvideBackgroundHelperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BackgroundHelper provideBackgroundHelper() {
    return Preconditions.checkNotNullFromProvides(SingletonDependencies.Companion.provideBackgroundHelper());
  }

  public static final class InstanceHolder {
    private static final SingletonDependencies_Companion_ProvideBackgroundHelperFactory INSTANCE = new SingletonDependencies_Companion_ProvideBackgroundHelperFactory();

    private InstanceHolder() {}
  }
}
