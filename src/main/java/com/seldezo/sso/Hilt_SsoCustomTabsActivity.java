/*
 * Hooks field injection onto the activity's context becoming available: the constructor registers
 * a listener, and its injectMembers call casts this activity to a component holder and passes it
 * to the generated SsoCustomTabsActivity injector.
 */
package com.seldezo.sso;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivityBase;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SsoCustomTabsActivity extends SeldezoActivityBase {

  private boolean injected8 = false;

  public Hilt_SsoCustomTabsActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            injectMembers();
          }
        });
  }

  @Override
  public void injectMembers() {
    // The flag limits injection to once per instance; because it is set before injecting, a failed
    // injection is not retried by later calls.
    if (injected8) {
      return;
    }
    injected8 = true;
    ((SsoCustomTabsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
        .generatedComponent())
        .injectSsoCustomTabsActivity(UnsafeCasts.<SsoCustomTabsActivity>unsafeCast(this));
  }

}
