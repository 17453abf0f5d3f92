/*
 * Injects this activity as an AdhocUsersActivity once a context becomes available, through a
 * context listener registered in the constructor. The `injected` flag makes this one-shot. Both
 * casts are unchecked, so the activity must really be an AdhocUsersActivity and its component must
 * implement AdhocUsersActivity_GeneratedInjector.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt extension of {@link SeldezoActivity} that injects
 * {@link AdhocUsersActivity} through the generated component once a context
 * is available.
 */
abstract class AdhocUsersActivityBase extends SeldezoActivity {
    private boolean injected = false;

    public AdhocUsersActivityBase(){
        registerContextListener();
    }
    private void registerContextListener(){
        addOnContextAvailableListener(new OnContextAvailableListener(){
            @Override
            public void onContextAvailable(Context context){
                injectMembers();
            }
        });
    }

    @Override
    public void injectMembers(){
        // A later call, from the listener or directly, finds the flag set and does nothing.
        if (!injected) {
            injected = true;
            ((AdhocUsersActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this)
                    .generatedComponent()).injectAdhocUsersActivity(UnsafeCasts.<AdhocUsersActivity>unsafeCast(this));
        }
    }


}
