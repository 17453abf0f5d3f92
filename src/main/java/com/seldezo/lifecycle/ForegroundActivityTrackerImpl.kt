/*
 * Implements the tracker with four ForegroundCounter instances, one per lifecycle phase, which
 * call back into updateState whenever a count reaches or leaves zero. updateState turns the counts
 * and the screen-lock flag into a state and a service flag. Both setters skip unchanged values and
 * notify their listeners while holding the listener set's lock. Only the started counter publishes
 * to countChanges.
 */
package com.seldezo.lifecycle

import android.app.Activity
import com.seldezo.core.Diagnostics
import dagger.Lazy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Diagnostics is fetched through Lazy only when updateState computes the service flag.
 */
class ForegroundActivityTrackerImpl @Inject constructor(private val diagnosticsProvider: Lazy<Diagnostics>) : ForegroundActivityTracker {
    private val startedCounter: ForegroundCounter
    private val resumedCounter: ForegroundCounter
    private val visibleCounter: ForegroundCounter
    private val createdCounter: ForegroundCounter
    private val handlers: MutableSet<ForegroundBackgroundHandler> = HashSet<ForegroundBackgroundHandler>()
    private val services: MutableSet<SeldezoForegroundService> = HashSet<SeldezoForegroundService>()
    /**
     * Seeded with 0 so new subscribers get a value at once. It must be declared before init, which
     * hands it to the started counter.
     */
    private val countSubject: Subject<Int> = BehaviorSubject.create<Int>().also { it.onNext(0) }

    /** Current state. */
    override var state: ForegroundState = ForegroundState.Background
        set(value) {
            if (field == value) {
                return
            }
            field = value
            // Handlers run inside the lock, so add and remove calls from other threads wait until
            // every handler has been notified.
            synchronized(handlers) {
                for (handler in handlers) {
                    handler.onLifecycleChanged(value)
                }
            }
        }

    private var activityRef: WeakReference<Activity>? = null

    override val createdCount: Int
        get() = createdCounter.getCount()

    override val resumedCount: Int
        get() = resumedCounter.getCount()

    /**
     * Setting this does not call updateState; the new value only counts at the next recompute.
     */
    override var isScreenLocked: Boolean = false

    override var isServiceForeground: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                synchronized(services) {
                    for (service in services) {
                        service.onServiceEnabledChanged(value)
                    }
                }
            }
        }

    override val isInForeground: Boolean
        get() = state == ForegroundState.Foreground

    override val countChanges: Subject<Int>
        get() = countSubject

    init {
        startedCounter = ForegroundCounter(this, countSubject)
        resumedCounter = ForegroundCounter(this)
        visibleCounter = ForegroundCounter(this)
        createdCounter = ForegroundCounter(this)
    }

    override fun updateState() {
        // && binds tighter than ||, so the state is Foreground if any activity is started, the
        // screen is locked, or some activity is both visible and resumed. For example, created 1,
        // started 0, visible 1, resumed 0 gives BackgroundWithUi.
        state = if (startedCounter.getCount() > 0 || isScreenLocked || visibleCounter.getCount() > 0 && resumedCounter.getCount() > 0) (ForegroundState.Foreground)
        else if (createdCounter.getCount() > 0) (ForegroundState.BackgroundWithUi)
        else (ForegroundState.Background)
        // True while any activity is created or visible, unless Diagnostics reports a blocker.
        isServiceForeground = (createdCounter.getCount() > 0 || visibleCounter.getCount() > 0) && diagnosticsProvider.get().foregroundServiceBlocker() == null
    }

    /**
     * Each nonzero counter calls updateState as it resets, so listeners may see intermediate
     * states; for example, the state stays Foreground until startedCounter resets.
     */
    override fun reset() {
        createdCounter.reset()
        startedCounter.reset()
        visibleCounter.reset()
        resumedCounter.reset()
    }

    /**
     * The activity is held weakly; this is null before the first start or once the reference is
     * cleared.
     */
    override val currentActivity: Activity?
        get() = if (activityRef == null) null else activityRef!!.get()

    override fun onActivityStopped(activity: Activity) {
        startedCounter.decrement()
    }

    override fun onActivityPaused(activity: Activity) {
        resumedCounter.decrement()
    }

    override fun onActivityStarted(activity: Activity) {
        activityRef = WeakReference<Activity>(activity)
        startedCounter.increment()
    }

    override val visibleCount: Int
        get() = visibleCounter.getCount()

    override fun onActivityHidden(activity: Activity) {
        visibleCounter.decrement()
    }

    override fun onActivityResumed(activity: Activity) {
        resumedCounter.increment()
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Clears the reference only when the destroyed activity is the current one, so destroying
        // another activity keeps it.
        if (activity == currentActivity) {
            activityRef?.clear()
        }
        createdCounter.decrement()
    }

    override fun onActivityCreated(activity: Activity) {
        createdCounter.increment()
    }

    override fun onActivityVisible(activity: Activity) {
        visibleCounter.increment()
    }

    override fun addHandler(events: ForegroundBackgroundHandler) {
        synchronized(handlers) {
            handlers.add(events)
        }
    }

    override fun addService(events: SeldezoForegroundService) {
        synchronized(services) {
            services.add(events)
        }
    }

    override fun removeHandler(events: ForegroundBackgroundHandler) {
        synchronized(handlers) {
            handlers.remove(events)
        }
    }

    override fun removeService(events: SeldezoForegroundService) {
        synchronized(services) {
            services.remove(events)
        }
    }
}
