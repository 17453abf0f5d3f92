/*
 * Supplies KeyModule's constant true as a Dagger Factory. create() returns one shared instance,
 * which the InstanceHolder class builds on its first use. Each get() forwards to provide() and
 * boxes KeyModule.provide()'s result.
 */
package com.seldezo.ui.introflow;

import dagger.internal.Factory;

public final class IntroFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static IntroFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return IntroFragmentViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final IntroFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IntroFragmentViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}
  }
}
