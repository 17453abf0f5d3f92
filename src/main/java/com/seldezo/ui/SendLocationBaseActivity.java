package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base activity that injects the send location activity's members once a
 * context is available.
 */
abstract class SendLocationBaseActivity extends SeldezoActivityBase {

    public SendLocationBaseActivity() {
        super();
        // Registered from the constructor so the listener is in place before the activity's
        // context becomes available.
        registerContextListener();
    }

    /**
     * Augments activity to be aware of the context so it can inject app services
     * into itself.
     */
    private void registerContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectMembers();
            }
        });
    }

    /**
     * Injects members into the activity, only once.
     */
    @Override
    public void injectMembers() {
        // Repeated calls, from the listener or directly, are no-ops, so members are injected at
        // most once.
        if (injected) {
            return;
        }
        // Set before the injector call, so later calls do not retry it even if that call throws.
        injected = true;
        ((SendLocationActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectSendLocationActivity(UnsafeCasts.<SendLocationActivity>unsafeCast(this));
    }

    private boolean injected = false;

}
