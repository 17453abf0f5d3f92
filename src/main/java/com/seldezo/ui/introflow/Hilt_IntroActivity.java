/*
 * Gives IntroActivity its dependencies once it has a context. The constructor registers a listener
 * that calls inject() when the context arrives. inject() casts this activity to
 * GeneratedComponentManagerHolder, uses its generatedComponent() as an
 * IntroActivity_GeneratedInjector, and passes this activity to it as an IntroActivity.
 */
package com.seldezo.ui.introflow;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_IntroActivity extends SeldezoActivity
{
    public Hilt_IntroActivity()
    {
        super();
        registerContextListener();
    }

    private boolean injected = false;

    // Injection is deferred until the activity has a context.
    private void registerContextListener()
    {
        addOnContextAvailableListener(new OnContextAvailableListener()
        {
            @Override
            public void onContextAvailable(Context context)
            {
                Hilt_IntroActivity.this.inject();
            }
        });
    }

    @Override
    public void inject()
    {
        // The injected flag turns any second call, from a subclass or a repeated context event,
        // into a no-op.
        if (!injected)
        {
            injected = true;
            ((IntroActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectIntroActivity(UnsafeCasts.<IntroActivity>unsafeCast(this));
        }
    }
}
