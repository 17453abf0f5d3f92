/*
 * Queues runnables and runs the whole batch on one background task when trigger is called. trigger
 * takes the pending list out under the lock, so each queued entry is handed over only once.
 * Runnables added after that wait for the next trigger, because add does not check the triggered
 * flag.
 */
package com.seldezo.util;

import java.util.ArrayList;
import java.util.List;

public class DeferredTrigger {
    private List<Runnable> pending;
    private boolean triggered;

    public synchronized boolean isTriggered() {
        return this.triggered;
    }

    public synchronized void remove(Runnable runnable) {
        if (!(runnable == null || this.pending == null)) {
            this.pending.remove(runnable);
        }
    }

    public void trigger() {
        final List<Runnable> list;
        synchronized (this) {
            this.triggered = true;
            list = this.pending;
            this.pending = null;
        }
        if (list != null) {
            new BackgroundTask("async trigger set") {
                @Override
                public void doWork() {
                    for (Runnable task : list) {
                        task.run();
                    }
                }
            }.launch();
        }
    }

    public synchronized void add(Runnable runnable) {
        if (runnable != null) {
            if (this.pending == null) {
                this.pending = new ArrayList<>();
            }
            this.pending.add(runnable);
        }
    }

    /**
     * Drops the queued runnables without running them and resets triggered to false.
     */
    public synchronized void clear() {
        if (this.pending != null) {
            this.pending.clear();
        }
        this.pending = null;
        this.triggered = false;
    }
}
