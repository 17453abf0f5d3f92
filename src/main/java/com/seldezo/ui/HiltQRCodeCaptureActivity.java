/*
 * Injects the QR code capture activity's dependencies through Hilt. The constructor registers a
 * listener that calls injectMembers once the activity's context is available. injectMembers gets
 * the injector from the activity's generated component and passes the activity to it. The injected
 * flag makes repeat calls return at once, so injection runs at most once per instance.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class HiltQRCodeCaptureActivity extends QRCodeCaptureActivityBase {

    public HiltQRCodeCaptureActivity() {
        super();
        registerContextListener();
    }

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
        if (this.injected) {
            return;
        }

        this.injected = true;

        GeneratedComponentManagerHolder component =
                UnsafeCasts.unsafeCast(this);

        QRCodeCaptureActivity_GeneratedInjector injector =
                (QRCodeCaptureActivity_GeneratedInjector)
                        component.generatedComponent();

        injector.injectQRCodeCaptureActivity(
                UnsafeCasts.unsafeCast(this));
    }

    private boolean injected = false;
}
