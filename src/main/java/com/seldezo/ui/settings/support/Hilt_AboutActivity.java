/*
 * Injects AboutActivity's fields once its context becomes available: the constructor registers a
 * listener whose callback fetches the injector from the Hilt component.
 */
package com.seldezo.ui.settings.support;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AboutActivity extends SeldezoActivity {
  private boolean injected = false;

  public Hilt_AboutActivity() {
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
    if (injected) {
      return;
    }
    // Set before injecting, so a repeated callback or direct call returns early.
    injected = true;
    ((AboutActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectAboutActivity(UnsafeCasts.<AboutActivity>unsafeCast(this));
  }
}
