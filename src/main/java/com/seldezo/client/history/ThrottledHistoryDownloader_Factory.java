/*
 * Supplies ThrottledHistoryDownloader for Dagger injection, using one shared factory instance and
 * a new downloader on every get call.
 */
package com.seldezo.client.history;

import dagger.internal.Factory;

public final class ThrottledHistoryDownloader_Factory implements Factory<ThrottledHistoryDownloader> {
  @Override
  public ThrottledHistoryDownloader get() {
    return newInstance();
  }

  public static ThrottledHistoryDownloader_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ThrottledHistoryDownloader newInstance() {
    return new ThrottledHistoryDownloader();
  }

  /**
   * Holds the shared factory so it is created only when create() is first used.
   */
  private static final class InstanceHolder {
    private static final ThrottledHistoryDownloader_Factory INSTANCE = new ThrottledHistoryDownloader_Factory();
  }
}
