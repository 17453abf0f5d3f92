/*
 * Hooks field injection for SettingsNotificationsActivity into the lifecycle of a SeldezoActivity
 * subclass. The constructor adds a listener that fires when a Context becomes available and calls
 * inject(). inject() reaches the component through GeneratedComponentManagerHolder and asks its
 * injector to fill the SettingsNotificationsActivity fields.
 */
package com.seldezo.ui.settings.notifications;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SettingsNotificationsActivity extends SeldezoActivity {
  private boolean injected = false;

  public Hilt_SettingsNotificationsActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public void inject() {
    // The check-then-set flag makes repeated inject() calls on the same instance return without
    // touching any field again.
    if (!injected) {
      injected = true;
      ((SettingsNotificationsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectSettingsNotificationsActivity(UnsafeCasts.<SettingsNotificationsActivity>unsafeCast(this));
    }
  }
}
