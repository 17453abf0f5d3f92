/*
 * Base activity that has CustomTabsSeldezoWorkActivity injected once a Context is available. The
 * constructor registers a listener, the listener calls injectMembers, and injectMembers hands the
 * activity to the component's injectCustomTabsSeldezoWorkActivity method.
 */
package com.seldezo.accounts;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivityBase;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CustomTabsSeldezoWorkActivity extends SeldezoActivityBase {
  /**
   * Stays false until injectMembers first runs; after that, every call returns at once.
   */
  private boolean injected2 = false;

  public Hilt_CustomTabsSeldezoWorkActivity() {
    // Registered in the constructor, so the listener exists before any Context is made available.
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

  /**
   * Throws ClassCastException if this object is not a GeneratedComponentManagerHolder, or if its
   * component is not a CustomTabsSeldezoWorkActivity_GeneratedInjector.
   */
  @Override
  public void injectMembers() {
    // Members are injected only once.
    if (injected2) {
      return;
    }
    // Set before the component is asked to inject, so a nested call made during injection returns
    // early instead of injecting twice.
    injected2 = true;
    ((CustomTabsSeldezoWorkActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
        .generatedComponent())
        .injectCustomTabsSeldezoWorkActivity((CustomTabsSeldezoWorkActivity) UnsafeCasts.unsafeCast(this));
  }
}
