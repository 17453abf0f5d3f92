/*
 * Base for PickMapActivity, built on InvisibleActivity, that receives its dependencies once the
 * activity's context becomes available, via a constructor-registered listener.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

// Emitted by Hilt for com.seldezo.ui.PickMapActivity for its superclass usage.
abstract class PickMapActivityBase extends com.seldezo.ui.InvisibleActivity { private boolean injected = false;
  public PickMapActivityBase() {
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
    // PickMapActivity whose component holder supplies the injector.
    if (injected) {
      return;
    }
    injected = true;
    ((PickMapActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectPickMapActivity((PickMapActivity) UnsafeCasts.<Object>unsafeCast(this));
  }
}
