package com.seldezo.di;

import com.seldezo.config.WorkDomainFlowConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SingletonDependencies_Companion_ProvideWorkDomainFlowConfigFactory implements Factory<WorkDomainFlowConfig> {
  @Override
  public WorkDomainFlowConfig get() {
    return provideWorkDomainFlowConfig();
  }

  public static SingletonDependencies_Companion_ProvideWorkDomainFlowConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WorkDomainFlowConfig provideWorkDomainFlowConfig() {
    return Preconditions.checkNotNullFromProvides(SingletonDependencies.Companion.provideWorkDomainFlowConfig());
  }

  public static final class InstanceHolder {
    private static final SingletonDependencies_Companion_ProvideWorkDomainFlowConfigFactory INSTANCE = new SingletonDependencies_Companion_ProvideWorkDomainFlowConfigFactory();

    private InstanceHolder() {}
  }
}
