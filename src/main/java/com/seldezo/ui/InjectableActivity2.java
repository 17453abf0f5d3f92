/*
 * Runs Hilt member injection into this activity, viewed as a ProxyActivity, once its context
 * becomes available. The constructor registers the context listener, and the listener calls
 * injectMembers. A flag makes repeated calls inject only once.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class InjectableActivity2 extends SeldezoActivityBase {

    private boolean injected29 = false;

    @Override
    public void injectMembers() {
        if (!injected29) {
            // The flag is set before the injection call, so a re-entrant call made during
            // injection returns without injecting again.
            injected29 = true;
            ((ProxyActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectProxyActivity((ProxyActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                InjectableActivity2.this.injectMembers();
            }
        });
    }

    public InjectableActivity2() {
        registerContextListener();
    }
}
