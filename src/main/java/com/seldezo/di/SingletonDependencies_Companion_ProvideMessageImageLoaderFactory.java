/*
 * A Dagger factory that supplies a MessageImageLoader by calling
 * SingletonDependencies.Companion.provideMessageImageLoader each time get runs. Any reuse of one
 * loader depends on that method, not on this class. With no inputs, create always returns the
 * single instance held in InstanceHolder.
 */
package com.seldezo.di;

import com.seldezo.messages.MessageImageLoader;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SingletonDependencies_Companion_ProvideMessageImageLoaderFactory implements Factory<MessageImageLoader> {
  @Override
  public MessageImageLoader get() {
    return provideMessageImageLoader();
  }

  public static SingletonDependencies_Companion_ProvideMessageImageLoaderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MessageImageLoader provideMessageImageLoader() {
    return SingletonDependencies.Companion.provideMessageImageLoader();
  }

  public static final class InstanceHolder {
    /**
     * The instance is built when InstanceHolder is first accessed, that is, at the first create
     * call.
     */
    private static final SingletonDependencies_Companion_ProvideMessageImageLoaderFactory INSTANCE = new SingletonDependencies_Companion_ProvideMessageImageLoaderFactory();

    private InstanceHolder() {}
  }
}
