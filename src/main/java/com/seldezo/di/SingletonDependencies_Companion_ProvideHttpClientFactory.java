package com.seldezo.di;

import com.seldezo.network.HttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SingletonDependencies_Companion_ProvideHttpClientFactory implements Factory<HttpClient> {
  @Override
  public HttpClient get() {
    return provideHttpClient();
  }

  public static SingletonDependencies_Companion_ProvideHttpClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HttpClient provideHttpClient() {
    return Preconditions.checkNotNullFromProvides(SingletonDependencies.Companion.provideHttpClient());
  }

  public static final class InstanceHolder {
    private static final SingletonDependencies_Companion_ProvideHttpClientFactory INSTANCE = new SingletonDependencies_Companion_ProvideHttpClientFactory();

    private InstanceHolder() {}
  }
}
