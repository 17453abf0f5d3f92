package com.seldezo.ui;

import android.content.Context;
import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Assisted factory delegate: the helper comes from its provider, context and worker parameters
 * from WorkManager at creation time.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BootCompletedWorker_Factory {
  private final Provider<BootCompletedHelper> helperProvider;

  public BootCompletedWorker_Factory(Provider<BootCompletedHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  public BootCompletedWorker get(Context context, WorkerParameters params) {
    return newInstance(context, params, helperProvider.get());
  }

  public static BootCompletedWorker_Factory create(Provider<BootCompletedHelper> helperProvider) {
    return new BootCompletedWorker_Factory(helperProvider);
  }

  public static BootCompletedWorker newInstance(Context context, WorkerParameters params,
      BootCompletedHelper helper) {
    return new BootCompletedWorker(context, params, helper);
  }
}
