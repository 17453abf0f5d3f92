/*
 * Hooks Hilt member injection for the add-channel activity onto the first moment a context becomes
 * available. The constructor registers a listener that calls injectMembers, which casts this
 * instance to its component holder and injects it at most once.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class InjectableActivity4 extends SeldezoActivity {
  public InjectableActivity4() {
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

  private boolean injected10 = false;

  @Override
  public void injectMembers() {
    // The flag is set before the injector is called, so any later call skips injection, even if
    // the first attempt threw.
    if (!injected10) {
      injected10 = true;
      ((AddChannelActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectAddChannelActivity(((AddChannelActivity) (UnsafeCasts.<Object>unsafeCast(this))));
    }
  }
}
