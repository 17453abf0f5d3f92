package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base activity for the profile screen.
 */
abstract class ProfileBaseActivity extends SeldezoActivity {
    /**
     * Makes sure injection runs only once, even if the listener fires again or injectMembers is
     * called directly.
     */
    private boolean injected28 = false;

    public ProfileBaseActivity() {
        registerContextListener();
    }

    /**
     * Registered in the constructor so injection happens as soon as a context is available. The
     * cast below requires this to be a ProfileActivity.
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
        if (!injected28) {
            injected28 = true;
            ((ProfileActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
                    .generatedComponent()).injectProfileActivity((ProfileActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
