/*
 * Puts BootCompletedWorkerAssistedFactory into a map of worker assisted factories, keyed by the
 * worker's full class name "com.seldezo.ui.BootCompletedWorker".
 */
package com.seldezo.ui;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface BootCompletedWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.seldezo.ui.BootCompletedWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(BootCompletedWorkerAssistedFactory factory);
}
