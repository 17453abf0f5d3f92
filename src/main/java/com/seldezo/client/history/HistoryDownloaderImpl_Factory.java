/*
 * Dagger factory with no dependencies that builds a new ThrottledHistoryDownloader on every get(),
 * while create() always returns one shared factory.
 */
package com.seldezo.client.history;

import dagger.internal.Factory;

public final class HistoryDownloaderImpl_Factory implements Factory<ThrottledHistoryDownloader> {
  public static HistoryDownloaderImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ThrottledHistoryDownloader newInstance() {
    return new ThrottledHistoryDownloader();
  }

  @Override
  public ThrottledHistoryDownloader get() {
    return newInstance();
  }

  /**
   * The JVM creates INSTANCE only when this holder class is first used, so the shared factory is
   * made once, on the first create().
   */
  public static final class InstanceHolder {
    private static final HistoryDownloaderImpl_Factory INSTANCE = new HistoryDownloaderImpl_Factory();

    private InstanceHolder() {}
  }
}
