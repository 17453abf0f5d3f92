package com.seldezo.ui.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated-style Hilt base receiver of {@link NotificationIconReceiver}: injects it from the
 * singleton component on the first broadcast, before the subclass handles it.
 */
public abstract class BaseBroadcastReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }

  protected void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((NotificationIconReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectNotificationIconReceiver(UnsafeCasts.<NotificationIconReceiver>unsafeCast(this));
          injected = true;
        }
      }
    }
  }
}
