/*
 * Counts up and down under the instance lock and pushes each new value to observers. A mutation
 * changes count and the changed flag while locked, and publish then emits the current count
 * outside that lock. decrement and decrementBy never take count below zero. The changed flag and
 * the change stream are separate, and only markChanged emits on the stream.
 */
package com.seldezo.util;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

public class Counter {
    protected int count;
    private final Subject<Boolean> changeSubject;
    private boolean changed;
    private final Subject<Integer> countSubject;
    private final Object publishLock = new Object();

    public Counter() {
        // The subject is a BehaviorSubject seeded with 0, so a new subscriber receives the latest
        // count at once.
        this.countSubject = BehaviorSubject.create();
        this.changeSubject = PublishSubject.create();
        this.countSubject.onNext(0);
    }

    public void increment() {
        synchronized (this) {
            this.count++;
            this.changed = true;
        }
        publish();
    }

    /**
     * Does nothing and publishes nothing when count is already 0.
     */
    public void decrement() {
        boolean decremented = false;
        synchronized (this) {
            if (this.count > 0) {
                this.count--;
                decremented = true;
                this.changed = true;
            }
        }
        if (decremented) {
            publish();
        }
    }

    /**
     * Clamps at zero. Count 3 with value 5 gives 0, and count 7 with value 5 gives 2. A count of 0
     * is left alone and nothing is published.
     */
    public void decrementBy(int value) {
        boolean decremented = false;
        synchronized (this) {
            if (this.count > 0) {
                this.count = this.count >= value ? this.count - value : 0;
                decremented = true;
                this.changed = true;
            }
        }
        if (decremented) {
            publish();
        }
    }

    public synchronized int getCount() {
        return this.count;
    }

    /**
     * Always clears the changed flag, but publishes and returns true only when value differs from
     * the current count.
     */
    public boolean setCount(int value) {
        boolean updated = false;
        synchronized (this) {
            this.changed = false;
            if (this.count != value) {
                this.count = value;
                updated = true;
            }
        }
        if (updated) {
            publish();
        }
        return updated;
    }

    public Observable<Integer> observeCount() {
        return this.countSubject;
    }

    public Observable<Boolean> observeChanges() {
        return this.changeSubject;
    }

    public synchronized void markChanged() {
        this.changed = true;
        this.changeSubject.onNext(true);
    }

    public synchronized boolean isChanged() {
        return this.changed;
    }

    /**
     * Reads count through the synchronized getter while holding publishLock, so onNext is never
     * called by two threads at once. The value emitted can already include changes made after the
     * mutation that called publish.
     */
    public void publish() {
        synchronized (this.publishLock) {
            this.countSubject.onNext(getCount());
        }
    }

    public String toString() {
        return Integer.toString(this.count);
    }
}
