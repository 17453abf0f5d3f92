/*
 * Manages the client side of the Svc service. start() launches it as a foreground service, bind()
 * and unbind() attach and detach an IService binding, and stopService() stops it. Three fields are
 * kept in step: binding while a bind request is pending, bound once bindService has accepted it,
 * and service while the binder is connected. Each change to them is reported to the one Events
 * listener through notifyEvents(), so listeners re-read isBinding() and isConnected() on each
 * notification.
 */
package com.seldezo.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.seldezo.IService;
import com.seldezo.client.core.ClientLog;

import dagger.Binds;

import javax.inject.Inject;

public class SvcWrapperImpl implements SvcWrapper {
    @dagger.Module
    public interface SvcWrapperModule {
        @Binds
        SvcWrapper getSvcWrapper(SvcWrapperImpl svcWrapper);
    }

    @Inject
    public SvcWrapperImpl() {
    }

    /**
     * Only one listener is held: setEvents replaces any earlier one, and passing null turns
     * notification off.
     */
    protected Events events;
    @Override
    public void setEvents(Events e) {
        this.events = e;
    }

    // Set while the service is connected
    private IService service = null;
    public IService getService() { return service; }

    // If is binding to the service
    private boolean binding = false;
    @Override
    public boolean isBinding() {
        return binding;
    }

    // If the service was bound
    private boolean bound = false;
    @Override
    public boolean isConnected() {
        return service != null;
    }

    /**
     * Holds the last intent built by start() or stopService(). A failed start clears it.
     */
    private Intent serviceIntent;

    /**
     * Connection callbacks run on the main thread. A disconnect leaves bound set, since the binding
     * stays registered until unbind() is called.
     */
    protected final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            service = IService.Stub.asInterface(binder);
            binding = false;
            notifyEvents();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            service = null;
            binding = false;
            notifyEvents();
        }
    };

    @Override
    public void stopService(Context ctx) {
        serviceIntent = new Intent(ctx, Svc.class);
        ctx.stopService(serviceIntent);
    }

    @Override
    public void unbind(Context ctx) {
        // The bound guard means unbindService is called only for a registered binding, so a second
        // unbind does nothing. Clearing service here is needed because unbinding does not deliver
        // onServiceDisconnected.
        if (bound) {
            bound = false;
            ctx.unbindService(serviceConnection);
            service = null;
            binding = false;
            notifyEvents();
        }
    }

    @Override
    public void bind(Context ctx) {
        // Returns early while a binding is registered, and that includes after
        // onServiceDisconnected, so unbind() must come before a fresh bind.
        if (bound) {
            return;
        }
        // binding is raised and reported before bindService runs. If the call returns false or
        // throws, binding is lowered again and a second notification follows.
        binding = true;
        notifyEvents();
        try {
            bound = ctx.bindService(new Intent(ctx, Svc.class), this.serviceConnection, Context.BIND_AUTO_CREATE);
        }
        catch (Throwable ignored) {
            binding = false;
            ClientLog.log("Failed to bind the service", ignored);
        }
        if (!bound) {
            binding = false;
        }
        notifyEvents();
    }

    @Override
    public void start(Context ctx, boolean disableAutoSignIn) {
        serviceIntent = new Intent(ctx, Svc.class);
        if (disableAutoSignIn) {
            serviceIntent.putExtra("disableAutoSignIn", true);
        }
        serviceIntent.putExtra("requireForegroundCheck", true);
        try {
            // If startForegroundService throws, the intent is dropped and listeners are notified,
            // but binding and connection state are left as they were.
            ContextCompat.startForegroundService(ctx, serviceIntent);
        }
        catch (Throwable ignored) {
            serviceIntent = null;
            notifyEvents();
            ClientLog.log("Failed to start foreground service", ignored);
        }
    }

    private void notifyEvents() {
        // Copied to a local so that a setEvents(null) made between the check and the call cannot
        // cause a null dereference.
        Events e = events;
        if (e != null)
            e.onChanged(this);
    }
}
