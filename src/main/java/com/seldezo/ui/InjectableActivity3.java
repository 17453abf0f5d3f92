/*
 * Injects the activity's members once a context becomes available. The constructor registers a
 * listener that calls injectMembers, which fills fields through the generated component; a flag
 * makes any later call do nothing.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class InjectableActivity3 extends SeldezoActivity {
    private boolean injected32 = false;

    public InjectableActivity3() {
        this.registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                InjectableActivity3.this.injectMembers();
            }
        });
    }

    @Override
    public void injectMembers() {
        if (!this.injected32) {
            this.injected32 = true;
            // The flag is set before injecting, so a nested call returns at once. Both explicit
            // casts throw a ClassCastException unless the running instance is a SendAlertActivity
            // and its component is the matching injector.
            SendAlertActivity_GeneratedInjector injector = (SendAlertActivity_GeneratedInjector)((GeneratedComponentManagerHolder)UnsafeCasts.unsafeCast(this)).generatedComponent();
            SendAlertActivity activity = (SendAlertActivity)UnsafeCasts.unsafeCast(this);
            injector.injectSendAlertActivity(activity);
        }
    }
}
