/*
 * Injects dependencies into an AddPttButtonActivity once a context is available. The constructor
 * registers a listener, and that listener calls inject, which casts this activity to a component
 * holder and passes it to that component's AddPttButtonActivity injector.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

// Hilt Generated Class.
abstract class AddPttButtonActivityBase extends SeldezoActivityBase {
  private boolean injected = false;

  public AddPttButtonActivityBase() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public void inject() {
    // The flag makes the injection run at most once, even if the listener fires again or a
    // subclass calls inject itself.
    if (!injected) {
      injected = true;
      ((AddPttButtonActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAddPttButtonActivity(UnsafeCasts.<AddPttButtonActivity>unsafeCast(this));
    }
  }
}
