package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

// Emitted by Hilt for com.seldezo.ui.GalleryActivity for its superclass usage.
public abstract class SeldezoActivity2 extends com.seldezo.ui.SeldezoActivity { private boolean injected = false;
  /**
   * Injection is deferred until the activity has a context, because the component is reached
   * through the activity itself.
   */
  public SeldezoActivity2() {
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
    if (injected) {
      return;
    }
    injected = true;
    ((GalleryActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectGalleryActivity((GalleryActivity) UnsafeCasts.<Object>unsafeCast(this));
  }
}
