/*
 * A boolean flag paired with this object's monitor. await blocks until notified or timed out and
 * returns either way, so waiters must check the flag themselves. The methods without synchronized
 * read or write the flag without taking the lock.
 */
package com.seldezo.util;

public class Signal {
    private boolean signaled;

    public synchronized void await(long millis) {
        waitFor(millis);
    }

    /**
     * Object.wait needs this object's monitor, so any caller other than await must already hold
     * it. Interruption and other errors are swallowed.
     */
    public void waitFor(long millis) {
        try {
            wait(millis);
        } catch (Throwable th) {
        }
    }

    public boolean peekSignaled() {
        return this.signaled;
    }

    public synchronized boolean isSignaled() {
        return this.signaled;
    }

    public void reset() {
        this.signaled = false;
    }

    public synchronized void resetLocked() {
        this.signaled = false;
    }

    public void set() {
        this.signaled = true;
    }

    public synchronized void setAndNotify() {
        this.signaled = true;
        notifyWaiters();
    }

    public void notifyWaiters() {
        try {
            notifyAll();
        } catch (Throwable th) {
        }
    }

    public synchronized void wake() {
        notifyWaiters();
    }

    /** Sets the signal and wakes its waiters. */
    public void signal() {
        setAndNotify();
    }

    /** Ends a pending request: the same as signal. */
    public void cancel() {
        setAndNotify();
    }
}
