/*
 * Dagger assisted factory through which Hilt's WorkManager support creates BootCompletedWorker
 * instances.
 */
package com.seldezo.ui;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface BootCompletedWorkerAssistedFactory extends WorkerAssistedFactory<BootCompletedWorker> {
}
