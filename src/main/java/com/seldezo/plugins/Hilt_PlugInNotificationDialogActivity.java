/*
 * Base activity that sets up field injection for PlugInNotificationDialogActivity. The constructor
 * registers a context listener, and when the context becomes available the listener runs
 * injectMembers. That method hands this activity to its component at most once.
 */
package com.seldezo.plugins;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivityBase;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PlugInNotificationDialogActivity extends SeldezoActivityBase {

  private boolean injected6 = false;
  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectMembers();
      }
    });
  }

  /**
   * Both casts must hold at run time: this object has to be a GeneratedComponentManagerHolder and
   * a PlugInNotificationDialogActivity, or a ClassCastException is thrown.
   */
  @Override
  public void injectMembers() {
    // Check if already injected
    if (injected6) {
      return;
    }
    // Mark as injected so injection runs only once.
    injected6 = true;
    ((PlugInNotificationDialogActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectPlugInNotificationDialogActivity(UnsafeCasts.<PlugInNotificationDialogActivity>unsafeCast(this));
  }

  public Hilt_PlugInNotificationDialogActivity() {
    super();
    registerContextListener();
  }
}
