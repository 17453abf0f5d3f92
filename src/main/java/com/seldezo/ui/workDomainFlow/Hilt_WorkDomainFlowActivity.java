/*
 * Injects the activity's members once, on the first context-available callback, through the
 * component the activity exposes via generatedComponent().
 */
package com.seldezo.ui.workDomainFlow;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.PerformMeshSigninActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_WorkDomainFlowActivity extends PerformMeshSigninActivity {
  private boolean injected = false;

  public Hilt_WorkDomainFlowActivity() {
    super();
    // Registered in the constructor so the listener exists before the framework reports the
    // context during creation.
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
      // Set first, so any later call, from the listener or a subclass, returns without injecting.
      injected = true;
      ((WorkDomainFlowActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this)).generatedComponent()).injectWorkDomainFlowActivity((WorkDomainFlowActivity) UnsafeCasts.<WorkDomainFlowActivity>unsafeCast(this));
    }
  }
}
