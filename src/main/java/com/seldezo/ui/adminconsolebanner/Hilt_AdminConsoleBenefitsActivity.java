/*
 * Makes the activity inject itself once: the constructor registers a context-available listener,
 * and when it fires, injectMembers fetches the activity's component and runs its injector.
 */
package com.seldezo.ui.adminconsolebanner;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AdminConsoleBenefitsActivity extends SeldezoActivity {
  private boolean injected37 = false;

  public Hilt_AdminConsoleBenefitsActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    this.addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            injectMembers();
          }
        });
  }

  @Override
  public void injectMembers() {
    if (!injected37) {
      // The flag is set before injecting, so later calls, from the listener or elsewhere, do
      // nothing even if this attempt throws.
      injected37 = true;
      ((AdminConsoleBenefitsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<AdminConsoleBenefitsActivity>unsafeCast(this)).generatedComponent()).injectAdminConsoleBenefitsActivity(UnsafeCasts.<AdminConsoleBenefitsActivity>unsafeCast(this));
    }
  }
}
