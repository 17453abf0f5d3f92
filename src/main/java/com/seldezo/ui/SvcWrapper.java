package com.seldezo.ui;

import android.content.Context;

/**
 * Starts, stops and binds the Svc foreground service for a screen, and tells one Events listener
 * when the binding state changes.
 */
public interface SvcWrapper {
    interface Events {
        void onChanged(SvcWrapper wrapper);
    }

    void setEvents(Events e);

    boolean isBinding();

    boolean isConnected();

    void stopService(Context ctx);

    void unbind(Context ctx);

    void bind(Context ctx);

    /**
     * Starts Svc as a foreground service; disableAutoSignIn keeps it from signing in by itself.
     */
    void start(Context ctx, boolean disableAutoSignIn);
}
