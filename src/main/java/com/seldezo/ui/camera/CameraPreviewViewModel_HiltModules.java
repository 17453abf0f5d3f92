package com.seldezo.ui.camera;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CameraPreviewViewModel_HiltModules {
  private CameraPreviewViewModel_HiltModules() {}

  /**
   * Binds CameraPreviewViewModel into the ViewModel map under its class key, so the default view model factory
   * can create it.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(CameraPreviewViewModel.class)
    public abstract ViewModel binds(CameraPreviewViewModel vm);
  }

  /**
   * The boolean entry under the same class key marks CameraPreviewViewModel as injectable; its value is always
   * true.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(CameraPreviewViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
