/*
 * Base class that has Hilt's generated component fill BluetoothDiscoveryActivity's fields once the
 * activity receives a context. The constructor registers a listener, the listener calls
 * injectMembers, and the injected flag turns every later call into a no-op.
 */
package com.seldezo.ui.bluetoothpairing;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BluetoothDiscoveryActivity extends SeldezoActivity {
  /**
   * Becomes true before the component is asked to inject, so later calls skip injection even if
   * that first attempt threw.
   */
  private boolean injected;

  public Hilt_BluetoothDiscoveryActivity() {
    super();
    // Registered in the constructor so the listener is already in place when a context is first
    // attached.
    registerContextListener();
  }

  // Injection runs once a context is attached to the activity.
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
    // Guards against repeated injection when injectMembers is called both by the listener and from
    // elsewhere.
    if (!injected) {
      injected = true;
      ((BluetoothDiscoveryActivity_GeneratedInjector)((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectBluetoothDiscoveryActivity(UnsafeCasts.<BluetoothDiscoveryActivity>unsafeCast(this));
    }
  }
}
