/*
 * Injects AdvancedViewModelActivity's fields when its context becomes available. The listener
 * added in the constructor calls injectMembers, which fetches the generated component from this
 * activity through GeneratedComponentManagerHolder and passes the activity to the generated
 * injector.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AdvancedViewModelActivity extends SeldezoActivity {
  private boolean injected = false;

  public Hilt_AdvancedViewModelActivity() {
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
      // The flag limits injection to at most once per instance, however many times this is called.
      injected = true;
      ((
      AdvancedViewModelActivity_GeneratedInjector) (
      (GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)
      ).generatedComponent()).
          injectAdvancedViewModelActivity(
          UnsafeCasts.<AdvancedViewModelActivity>unsafeCast(this));
    }
  }
}
