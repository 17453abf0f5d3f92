/*
 * Runs member injection for the add-users activity once, when its context first becomes available:
 * the constructor registers a listener, and inject() passes this activity to the injector taken
 * from its own component.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class AdhocAddUsersActivityBase extends AdhocUsersActivity {
  private boolean injected = false;

  public AdhocAddUsersActivityBase() {
    super();
    addContextListener();
  }

  private void addContextListener() {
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
    // The flag turns repeat calls into no-ops, so a second context callback or a direct call
    // injects nothing twice.
    if (injected) {
      return;
    }
    injected = true;
    ((AdhocAddUsersActivity_GeneratedInjector)
            ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
        .injectAdhocAddUsersActivity((AdhocAddUsersActivity) UnsafeCasts.unsafeCast(this));
  }
}
