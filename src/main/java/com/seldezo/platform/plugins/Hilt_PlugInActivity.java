/*
 * Injects PlugInActivity's dependencies once, when the activity's context first becomes available,
 * through the component that the activity itself exposes.
 */
package com.seldezo.platform.plugins;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PlugInActivity extends SeldezoActivity
{
    /**
     * Guards injectMembers so the fields are written at most once per activity, whichever caller
     * runs it first.
     */
    private boolean injected = false;

    // Adds an OnContextAvailableListener to post injection.
    public Hilt_PlugInActivity()
    {
        super();
        registerContextListener();
    }

    private void registerContextListener()
    {
        addOnContextAvailableListener(new OnContextAvailableListener()
        {
            @Override
            public void onContextAvailable(Context context)
            {
                // Injection waits for this callback instead of running during construction.
                Hilt_PlugInActivity.this.injectMembers();
            }
        });
    }

    @Override
    public void injectMembers()
    {
        // The flag is set before the injector call, so a nested or repeated call returns
        // immediately.
        if (injected) return;
        injected = true;

        ((PlugInActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
                .generatedComponent()).injectPlugInActivity((PlugInActivity) UnsafeCasts.unsafeCast(this));
    }
}
