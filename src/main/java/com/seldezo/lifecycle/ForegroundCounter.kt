/*
 * Counts activities in one lifecycle phase for a tracker. It calls the tracker's updateState only
 * when the count moves between zero and one, and it can emit every new count to a subject.
 */
package com.seldezo.lifecycle

import io.reactivex.rxjava3.subjects.Subject

class ForegroundCounter(
    private val activityTracker: ForegroundActivityTracker,
    private val subject: Subject<Int>? = null
) {
    private var count: Int = 0

    fun getCount(): Int {
        return count
    }

    fun increment() {
        count++
        if (count == 1) {
            activityTracker.updateState()
        }
        subject?.onNext(count)
    }

    /**
     * The count never goes below zero: an unmatched decrement is ignored and emits nothing.
     */
    fun decrement() {
        if (count == 0) {
            return
        }
        count--
        if (count == 0) {
            activityTracker.updateState()
        }
        subject?.onNext(count)
    }

    fun reset() {
        if (count == 0) {
            return
        }
        count = 0
        activityTracker.updateState()
        subject?.onNext(count)
    }

    override fun toString(): String {
        return count.toString()
    }
}
