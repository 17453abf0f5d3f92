/*
 * Injects DiagnosticInfoActivity's fields when its context becomes available, via a listener
 * registered in the constructor that calls injectMembers; that method takes the generated
 * component from this activity and passes the activity to the generated injector.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DiagnosticInfoActivity extends SeldezoActivity {
  private boolean injected = false;

  public Hilt_DiagnosticInfoActivity() {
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
    if (!injected) {
      // Set ahead of the injector call, so only the first call of this method does any work.
      injected = true;
      ((
      DiagnosticInfoActivity_GeneratedInjector) (
      (GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)
      ).generatedComponent()).
          injectDiagnosticInfoActivity(UnsafeCasts.<DiagnosticInfoActivity>unsafeCast(this));
    }
  }
}
