package com.seldezo.ui.bluetoothpairing.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BluetoothDiscoveryViewModel_HiltModules {
  private BluetoothDiscoveryViewModel_HiltModules() {}

  /**
   * Binds BluetoothDiscoveryViewModel into the ViewModel map under its class key, so the default view model factory
   * can create it.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(BluetoothDiscoveryViewModel.class)
    public abstract ViewModel binds(BluetoothDiscoveryViewModel vm);
  }

  /**
   * The boolean entry under the same class key marks BluetoothDiscoveryViewModel as injectable; its value is always
   * true.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(BluetoothDiscoveryViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
