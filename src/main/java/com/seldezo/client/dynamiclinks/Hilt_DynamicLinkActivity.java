/*
 * Injects a DynamicLinkActivity through Hilt once the activity's context becomes available. The
 * constructor registers a listener, the listener calls injectMembers, and a flag lets only the
 * first call reach the component.
 */
package com.seldezo.client.dynamiclinks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.InvisibleActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DynamicLinkActivity extends InvisibleActivity {
  /**
   * Set before the component call, so a repeated or re-entrant injectMembers returns at once.
   */
  private boolean injected3 = false;


  public Hilt_DynamicLinkActivity() {
    super();
    // Registered in the constructor so that the listener is in place before any context is
    // attached.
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
    if (injected3) {
      return;
    }
    injected3 = true;
    ((DynamicLinkActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<DynamicLinkActivity>unsafeCast(this)).generatedComponent()).injectDynamicLinkActivity(UnsafeCasts.<DynamicLinkActivity>unsafeCast(this));
  }
}
