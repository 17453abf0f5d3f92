/*
 * Fills ConsumerUpsellActivity's dependencies once a context is attached. The constructor adds a
 * context-available listener; its callback runs injectMembers, which casts this activity to a
 * component holder, gets the generated component and calls its ConsumerUpsellActivity injector.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ConsumerUpsellActivity extends SeldezoActivity {
  private boolean injected = false;

  public Hilt_ConsumerUpsellActivity() {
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
      // Marking the instance first keeps any further call from injecting a second time.
      injected = true;
      ((
      ConsumerUpsellActivity_GeneratedInjector) (
      (GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)
      ).generatedComponent()).
          injectConsumerUpsellActivity(
          UnsafeCasts.<ConsumerUpsellActivity>unsafeCast(this));
    }
  }
}
