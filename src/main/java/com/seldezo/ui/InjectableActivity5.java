/*
 * Injects the activity's dependencies once, when its context becomes available, by casting itself
 * to its component holder and calling injectChannelAdminUserListActivity on that component.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class InjectableActivity5 extends SeldezoActivity {
  private boolean injected14 = false;

  public InjectableActivity5() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectMembers();
      }
    });
  }

  @Override
  public void injectMembers() {
    // The flag turns repeated calls into no-ops, so a second context callback or a direct call
    // cannot inject twice.
    if (!injected14) {
      injected14 = true;
      ((ChannelAdminUserListActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectChannelAdminUserListActivity(UnsafeCasts.<ChannelAdminUserListActivity>unsafeCast(this));
    }
  }
}
