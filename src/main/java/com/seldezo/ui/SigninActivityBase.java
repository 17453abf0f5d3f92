/*
 * Injects dependencies into a SigninActivity through the Hilt generated component once the
 * activity has a context. The constructor registers a context listener that calls injectMembers.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class SigninActivityBase extends PerformMeshSigninActivity {
  private boolean injected = false;

  public SigninActivityBase() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectMembers();
      }
    });
  }

  @Override
  public void injectMembers() {
    // The flag makes injection run at most once per instance; later calls, from the listener or
    // from elsewhere, return here without injecting again.
    if (injected) {
      return;
    }
    injected = true;
    ((SigninActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectSigninActivity(UnsafeCasts.<SigninActivity>unsafeCast(this));
  }
}
