/*
 * Runs dependency injection for SettingsBehaviorActivity. The constructor registers a listener
 * that calls inject() once the activity's Context is available. inject() casts this object to a
 * component holder and passes it to that component's SettingsBehaviorActivity injector.
 */
package com.seldezo.ui.settings.behavior;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.AdvancedViewModelActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SettingsBehaviorActivity extends AdvancedViewModelActivity {
  private boolean injected = false;

  public Hilt_SettingsBehaviorActivity() {
    super();
    this._initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public void inject() {
    // The flag limits injection to once per instance, so a later call to inject() after the
    // listener has run does nothing.
    if (!injected) {
      injected = true;
      ((SettingsBehaviorActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectSettingsBehaviorActivity(UnsafeCasts.<SettingsBehaviorActivity>unsafeCast(this));
    }
  }
}
