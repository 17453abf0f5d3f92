/*
 * Performs field injection for AccountsActivity once the activity's context is available: the
 * constructor registers a listener whose callback calls injectMembers, which reads the generated
 * component off this activity and hands the activity to the generated injector.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AccountsActivity extends SeldezoActivity {
  private boolean injected = false;

  public Hilt_AccountsActivity() {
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
      // Set before the injector runs, so every later call, from the listener or elsewhere, does
      // nothing.
      injected = true;
      ((AccountsActivity_GeneratedInjector) (
      (GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)
      ).generatedComponent()).
          injectAccountsActivity(UnsafeCasts.<AccountsActivity>unsafeCast(this));
    }
  }
}
