/*
 * Makes an activity base class inject its own dependencies. The constructor registers a listener
 * for when a context becomes available, and that listener calls injectMembers. injectMembers gets
 * the activity's generated component and passes the activity to the generated injector.
 */
package com.seldezo.sdk;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

// Injects the activity's dependencies once a context becomes available.
abstract class InjectableSeldezoActivity extends SeldezoActivity {
  private boolean injected7 = false;

  public InjectableSeldezoActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      public void onContextAvailable(Context unusedContext) {
        injectMembers();
      }
    });
  }

  @Override
  public void injectMembers() {
    // The flag is set before injecting, so injection runs at most once per instance, even if the
    // listener fires again or a subclass also calls this method.
    if (injected7) {
      return;
    }
    injected7 = true;
    ((Activity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectActivity((Activity) UnsafeCasts.unsafeCast(this));
  }
}
