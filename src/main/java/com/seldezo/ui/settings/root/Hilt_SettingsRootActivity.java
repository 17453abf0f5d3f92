/*
 * Injects SettingsRootActivity's fields as soon as the activity's context becomes available. The
 * constructor registers a listener, and that listener calls injectMembers. injectMembers casts
 * this activity to GeneratedComponentManagerHolder, takes its component as a
 * SettingsRootActivity_GeneratedInjector and passes it the activity.
 */
package com.seldezo.ui.settings.root;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SettingsRootActivity extends SeldezoActivity {
  private boolean injected47 = false;

  public Hilt_SettingsRootActivity() {
    this._initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_SettingsRootActivity.this.injectMembers();
      }
    });
  }

  @Override
  public void injectMembers() {
    // injected47 turns every later call into a no-op, so this path fills the fields at most once
    // per instance.
    if (injected47) {
      return;
    }
    injected47 = true;
    ((SettingsRootActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSettingsRootActivity(UnsafeCasts.<SettingsRootActivity>unsafeCast(this));
  }
}
