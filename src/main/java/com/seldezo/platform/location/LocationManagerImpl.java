/*
 * Tracks a set of location callbacks and drives one tracker whose precision follows the targets
 * those callbacks registered with, passing each fix to every registered callback. requestUpdates,
 * addCallback, removeCallback and refresh post their work to the runner from CoreServices, and the
 * callbacks map and the tracker are changed only inside that posted work. updateTracker runs after
 * each add or remove. It stops the tracker once no callbacks remain, and otherwise replaces it
 * whenever the required precision changes. The latest primary fix is cached in location, handed at
 * once to each newly added callback, and cleared when the last callback leaves.
 */
package com.seldezo.platform.location;

import com.seldezo.core.Permissions;
import com.seldezo.core.CoreServices;
import com.seldezo.location.CallbackTarget;
import com.seldezo.location.LocationFix;
import com.seldezo.location.LocationManager;
import com.seldezo.location.LocationManagerCallback;
import com.seldezo.location.LocationManagerTracker;
import com.seldezo.location.LocationManagerTrackerFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import javax.inject.Inject;

import kotlin.Unit;

public class LocationManagerImpl implements LocationManager {

    @Inject
    public LocationManagerImpl(LocationManagerTrackerFactory trackerFactory) {
        this.trackerFactory = trackerFactory;

        // These permission flags are captured once here. refresh() compares fresh readings against them
        // to decide whether to restart the tracker.
        Permissions permissions = CoreServices.resolvePermissions();
        hasLocationPermission = permissions.hasLocationPermission();
        hasBackgroundPermission = permissions.hasBackgroundLocationPermission();
    }

    @Override
    public Future<Boolean> requestUpdates(final LocationManagerCallback callback, CallbackTarget target) {
        // The future yields false for a callback already registered, and that callback's stored
        // target is left unchanged. For example, addCallback(c) followed by requestUpdates(c, t)
        // resolves false, and c keeps its null target.
        FutureTask<Boolean> task = new FutureTask<Boolean>(() -> {
            if (callbacks.containsKey(callback)) {
                return false;
            }

            callbacks.put(callback, target);
            updateTracker();

            // A new callback gets the cached fix at once instead of waiting for the tracker. With
            // no fix cached yet, it gets nothing here.
            LocationFix fix = location;
            if (fix != null) {
                callback.onLocation(fix);
            }

            return true;
        });

        // The task runs only when the runner reaches it, so callers that need the result must wait
        // on the returned future.
        CoreServices.resolveRunner().post(task);
        return task;
    }

    @Override
    public Future<Boolean> addCallback(LocationManagerCallback callback) {
        return requestUpdates(callback, null);
    }

    @Override
    public synchronized Future<Boolean> removeCallback(LocationManagerCallback callback) {
        FutureTask<Boolean> task = new FutureTask<Boolean>(() -> {
            if (!callbacks.containsKey(callback)) {
                return false;
            }

            // Removing the last callback makes updateTracker stop the tracker and clear the cached
            // fix.
            callbacks.remove(callback);

            updateTracker();

            return true;
        });

        CoreServices.resolveRunner().post(task);
        return task;
    }

    @Override
    public void refresh() {
        CoreServices.resolveRunner().post(() -> {
            // Without a tracker there is nothing to restart. A tracker built later by
            // updateTracker is started from scratch anyway.
            if (tracker == null) {
                return;
            }

            Permissions permissions = CoreServices.resolvePermissions();
            final boolean hasLocation = permissions.hasLocationPermission();
            final boolean hasBackground = permissions.hasBackgroundLocationPermission();

            // Restart the tracker when a permission has been newly granted.
            if ((hasLocation && !hasLocationPermission) || (hasBackground && !hasBackgroundPermission)) {
                tracker.stop();
                tracker.start();
                // The stored flags are written only in this branch, so a revocation leaves them
                // true. For example, stored values true/true with new readings false/false cause
                // no restart, and the stored values stay true/true.
                hasLocationPermission = hasLocation;
                hasBackgroundPermission = hasBackground;
            }
        });
    }

    @Override
    public LocationFix getLastKnownLocation() {
        // On the main thread the tracker is read directly, otherwise through the runner.
        if (Thread.currentThread().getId() == CoreServices.resolveLoginSession().getMainLooper().getThread().getId()) {
            LocationManagerTracker t = tracker;
            return t != null ? t.getLastFix() : null;
        }

        // Off the main thread the read is posted, and task.get() blocks the caller until the
        // runner has run it. Interruption or a failure inside the task returns null.
        FutureTask<LocationFix> task = new FutureTask<>(() -> {
            LocationManagerTracker t = tracker;
            return t != null ? t.getLastFix() : null;
        });

        CoreServices.resolveRunner().post(task);

        try {
            return task.get();
        } catch (ExecutionException | InterruptedException ignored) {
            return null;
        }
    }

    @Override
    public LocationFix getLocation() {
        // Returns the cached field without posting anything. It is null before the first primary
        // fix and after the last callback is removed.
        return location;
    }

    @Override
    public boolean hasCallbacks() {
        return !callbacks.isEmpty();
    }

    /**
     * Example: with two callbacks, one registered through addCallback(callback), that null target makes
     * preciseTracking false. preciseTracking stays true only if every target is non-null and its
     * isHighPower() returns true.
     */
    private void updateTracker() {
        boolean preciseTracking = true;
        for (CallbackTarget target : callbacks.values()) {
            if (!(target != null && target.isHighPower()))
                preciseTracking = false;
        }

        if (callbacks.size() == 0) {
            location = null;

            LocationManagerTracker t = tracker;
            if (t != null) {
                t.stop();
                tracker = null;
            }

            return;
        }

        LocationManagerTracker t = tracker;
        // When t.isPrecise() differs from the mode required now, the tracker is discarded so that a
        // new one is built below in the required mode.
        if ((t != null) && (preciseTracking != t.isPrecise())) {
            tracker.stop();
            tracker = null;
        }

        // Reached both on first registration and after a tracker of the wrong mode was discarded
        // above.
        if (tracker == null) {
            LocationManagerTracker t2 = trackerFactory.createTracker(preciseTracking,
                    location -> {
                        this.location = location;
                        for (LocationManagerCallback callback : callbacks.keySet()) {
                            callback.onLocation(location);
                        }

                        return Unit.INSTANCE;
                    },
                    (location) -> {
                        // Secondary stream: forwards fixes only while no primary fix is stored,
                        // and never stores them itself.
                        if (this.location == null) {
                            for (LocationManagerCallback callback : callbacks.keySet()) {
                                callback.onLocation(location);
                            }
                        }

                        return Unit.INSTANCE;
                    });

            tracker = t2;
            t2.start();
        }
    }

    private final LocationManagerTrackerFactory trackerFactory;
    private LocationManagerTracker tracker;
    /**
     * Keyed by callback. addCallback stores a null target, which forces non-precise tracking in
     * updateTracker.
     */
    private final Map<LocationManagerCallback, CallbackTarget> callbacks = new HashMap<>();
    /**
     * Last fix from the tracker's first stream. It stays null until one arrives and is reset when
     * the callbacks map empties.
     */
    private LocationFix location;
    private boolean hasLocationPermission;
    private boolean hasBackgroundPermission;
}
