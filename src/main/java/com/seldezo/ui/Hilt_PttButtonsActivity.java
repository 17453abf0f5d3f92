package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects PttButtonsActivity's fields (those of SeldezoActivity) through a listener added in the constructor,
 * so injection happens when the context becomes available.
 */
public abstract class Hilt_PttButtonsActivity extends SeldezoActivity {
  private boolean injected = false;

  public Hilt_PttButtonsActivity() {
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
      injected = true;
      ((PttButtonsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent())
          .injectPttButtonsActivity(UnsafeCasts.<PttButtonsActivity>unsafeCast(this));
    }
  }
}
