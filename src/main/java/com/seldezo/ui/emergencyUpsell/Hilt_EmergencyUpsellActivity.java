/*
 * Adds injection to a SeldezoActivity subclass: the constructor registers a listener, and when a
 * context becomes available it injects the activity once through the component this activity
 * exposes.
 */
package com.seldezo.ui.emergencyUpsell;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.ui.SeldezoActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_EmergencyUpsellActivity extends SeldezoActivity {

    private boolean injected = false;

    public Hilt_EmergencyUpsellActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_EmergencyUpsellActivity.this.injectMembers();
            }
        });
    }

    @Override
    public void injectMembers() {
        // The flag is set before injecting, so repeat or re-entrant calls do nothing. If injection
        // throws, it is not retried.
        if (!injected) {
            injected = true;
            // The casts throw ClassCastException unless this activity is a
            // GeneratedComponentManagerHolder whose component implements
            // EmergencyUpsellActivity_GeneratedInjector.
            EmergencyUpsellActivity_GeneratedInjector injector =
                    ((EmergencyUpsellActivity_GeneratedInjector) ((GeneratedComponentManagerHolder)
                            UnsafeCasts.unsafeCast(this)).generatedComponent());
            injector.injectEmergencyUpsellActivity((EmergencyUpsellActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
