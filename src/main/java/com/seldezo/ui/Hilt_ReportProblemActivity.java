/*
 * Injects ReportProblemActivity's fields after its context appears: the constructor registers a
 * listener, and the listener calls injectMembers, which gets the generated component from this
 * activity and passes the activity to its ReportProblemActivity injector.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ReportProblemActivity extends SeldezoActivity {
  private boolean injected = false;

  public Hilt_ReportProblemActivity() {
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
      // Set before injecting, so repeat calls are ignored.
      injected = true;
      ((
      ReportProblemActivity_GeneratedInjector) (
      (GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)
      ).generatedComponent()).
          injectReportProblemActivity(UnsafeCasts.<ReportProblemActivity>unsafeCast(this));
    }
  }
}
