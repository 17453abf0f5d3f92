/*
 * Supplies ImportUsersActivity's dependencies from the generated component that this object
 * exposes through GeneratedComponentManagerHolder, and the generated injector fills the fields.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects ImportUsersActivity's fields from the context-available callback registered in the
 * constructor. This class extends AddressBookActivity rather than SeldezoActivity.
 */
public abstract class Hilt_ImportUsersActivity extends AddressBookActivity {
  /**
   * Guards injectMembers so that only its first call reaches the generated injector; any later
   * call returns without doing anything.
   */
  private boolean injected = false;

  public Hilt_ImportUsersActivity() {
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
      // Set before the injector call, so the guard also holds if injection leads back into
      // injectMembers.
      injected = true;
      ((ImportUsersActivity_GeneratedInjector) (
      (GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)
      ).generatedComponent()).
          injectImportUsersActivity(UnsafeCasts.<ImportUsersActivity>unsafeCast(this));
    }
  }
}
