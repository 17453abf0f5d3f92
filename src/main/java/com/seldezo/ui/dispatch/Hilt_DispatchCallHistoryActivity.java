/*
 * Base class that sets up field injection for the activity. The constructor registers a listener,
 * and when the activity's context becomes available the listener calls inject(), which asks the
 * generated component to fill the fields.
 */
package com.seldezo.ui.dispatch;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DispatchCallHistoryActivity extends SeldezoActivity {
  private boolean injected = false;

  public Hilt_DispatchCallHistoryActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public void inject() {
    // The flag is set before injecting, so later calls from the listener or elsewhere inject only
    // once.
    if (!injected) {
      injected = true;
      ((DispatchCallHistoryActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
          .generatedComponent())
          .injectDispatchCallHistoryActivity((DispatchCallHistoryActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
