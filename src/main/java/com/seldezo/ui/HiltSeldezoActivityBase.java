/*
 * Runs member injection for SeldezoActivity once, when the activity's context first becomes
 * available: the constructor registers a listener, and inject() hands this object to the injector
 * held by its own component.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class HiltSeldezoActivityBase extends SeldezoActivityBase {
  private boolean injected4 = false;

  public HiltSeldezoActivityBase() {
    super();
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  @Override
  public void inject() {
    // injected4 turns later calls into no-ops, so a repeated context callback or an explicit
    // inject() does not inject again.
    if (injected4) {
      return;
    }
    injected4 = true;
    ((SeldezoActivity_GeneratedInjector)
            ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
        .injectSeldezoActivity((SeldezoActivity) UnsafeCasts.unsafeCast(this));
  }
}
