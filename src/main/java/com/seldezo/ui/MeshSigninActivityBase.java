/*
 * Base for PerformMeshSigninActivity that receives its dependencies once the activity's context
 * becomes available, through a listener registered in the constructor.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

// Emitted by Hilt for com.seldezo.ui.PerformMeshSigninActivity for its superclass usage.
abstract class MeshSigninActivityBase extends com.seldezo.ui.SeldezoActivity { private boolean injected = false;
  public MeshSigninActivityBase() {
    _initHiltInternal();
  }
  private void _initHiltInternal() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            injectMembers();
          }
        });
  }
  @Override
  public void injectMembers() {
    // The flag limits injection to a single run; the casts require this object to be a
    // PerformMeshSigninActivity whose component holder supplies the matching injector.
    if (injected) {
      return;
    }
    injected = true;
    ((PerformMeshSigninActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectPerformMeshSigninActivity((PerformMeshSigninActivity) UnsafeCasts.<Object>unsafeCast(this));
  }
}
