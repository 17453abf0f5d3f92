/*
 * Builds SupernodeConnector instances for dependency injection. Each get call wraps the four
 * providers in DoubleCheck.lazy, so every new connector resolves each dependency at most once, on
 * first use, and not while it is being constructed.
 */
package com.seldezo.client.core;

import com.seldezo.audio.CodecFactory;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.QualityOfService;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SupernodeConnector_Factory implements Factory<SupernodeConnector> {
  /**
   * The providers are stored unresolved, so no dependency is created until a connector first uses
   * it.
   */
  private final Provider<NetworkCoreEnvironment> environmentProvider;

  private final Provider<MessageEnvironment> messagesProvider;

  private final Provider<CodecFactory> codecsProvider;

  private final Provider<QualityOfService> qualityProvider;

  public SupernodeConnector_Factory(Provider<NetworkCoreEnvironment> environmentProvider,
      Provider<MessageEnvironment> messagesProvider, Provider<CodecFactory> codecsProvider,
      Provider<QualityOfService> qualityProvider) {
    this.environmentProvider = environmentProvider;
    this.messagesProvider = messagesProvider;
    this.codecsProvider = codecsProvider;
    this.qualityProvider = qualityProvider;
  }

  @Override
  public SupernodeConnector get() {
    // A new connector is created on every call; this factory keeps no instance.
    return newInstance(DoubleCheck.lazy(environmentProvider), DoubleCheck.lazy(messagesProvider), DoubleCheck.lazy(codecsProvider), DoubleCheck.lazy(qualityProvider));
  }

  /**
   * The static create and newInstance methods mirror the two constructors.
   */
  public static SupernodeConnector_Factory create(
      Provider<NetworkCoreEnvironment> environmentProvider,
      Provider<MessageEnvironment> messagesProvider, Provider<CodecFactory> codecsProvider,
      Provider<QualityOfService> qualityProvider) {
    return new SupernodeConnector_Factory(environmentProvider, messagesProvider, codecsProvider, qualityProvider);
  }

  public static SupernodeConnector newInstance(Lazy<NetworkCoreEnvironment> environment,
      Lazy<MessageEnvironment> messages, Lazy<CodecFactory> codecs,
      Lazy<QualityOfService> quality) {
    return new SupernodeConnector(environment, messages, codecs, quality);
  }
}
