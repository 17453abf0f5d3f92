/*
 * Arranges for an IapManageActivity's fields to be filled when its context becomes available. The
 * constructor registers a listener, and the listener calls injectMembers. That method casts this
 * object to a component holder and to IapManageActivity and asks the component's injector to fill
 * the fields.
 */
package com.seldezo.ui.iap.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_IapManageActivity extends SeldezoActivity {
    private boolean injected = false;

    public Hilt_IapManageActivity() {
        _init_();
    }

    private void _init_() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_IapManageActivity.this.injectMembers();
            }
        });
    }

    @Override
    public void injectMembers() {
        // The flag is set before the injector runs, so this method fills the fields at most once,
        // even if the listener or a caller invokes it again.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((IapManageActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectIapManageActivity((IapManageActivity) UnsafeCasts.unsafeCast(this));
    }
}
