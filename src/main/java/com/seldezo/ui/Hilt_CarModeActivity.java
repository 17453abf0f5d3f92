/*
 * Defers dependency injection for CarModeActivity until a context exists: a context-available
 * listener registered at construction triggers injectMembers, which obtains the generated
 * component from this object and lets it fill the CarModeActivity fields.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CarModeActivity extends SeldezoActivity {
  private boolean injected = false;

  public Hilt_CarModeActivity() {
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
      // Flipped before the injector runs, so repeated context callbacks skip a second injection.
      injected = true;
      ((CarModeActivity_GeneratedInjector) (
      (GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)
      ).generatedComponent()).
          injectCarModeActivity(UnsafeCasts.<CarModeActivity>unsafeCast(this));
    }
  }
}
