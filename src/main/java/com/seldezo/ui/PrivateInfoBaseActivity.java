package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base activity for private info.
 */
abstract class PrivateInfoBaseActivity extends SeldezoActivity {
    /**
     * Makes sure injection runs only once, even if the listener fires again or injectMembers is
     * called directly.
     */
    private boolean injected27 = false;

    public PrivateInfoBaseActivity() {
        registerContextListener();
    }

    /**
     * Registered in the constructor so injection happens as soon as a context is available. The
     * cast below requires this to be a PrivateInfoActivity.
     */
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
        if (!injected27) {
            injected27 = true;
            ((PrivateInfoActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
                    .generatedComponent()).injectPrivateInfoActivity((PrivateInfoActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
