package com.seldezo.ui.channelmanagement;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CreateChannelActivity extends SeldezoActivity {
  private boolean injected = false;

  public Hilt_CreateChannelActivity() {
    super();
    // Injection waits until a context is available, so injected fields are still unset while the
    // constructor runs.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectMembers();
      }
    });
  }

  @Override
  public void injectMembers() {
    // The listener and direct callers can both reach this point, and the flag limits injection to
    // one run per instance.
    if (injected) return;
    // The flag is set before injecting, so if injection throws it is not retried.
    injected = true;
    ((CreateChannelActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
        .injectCreateChannelActivity(UnsafeCasts.<CreateChannelActivity>unsafeCast(this));
  }
}
