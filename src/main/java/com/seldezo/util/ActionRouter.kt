/*
 * Keeps a table from action strings to handlers, shared across threads. register stores a handler
 * and returns the subclass's base intent tagged with that action, plus a Disposable that
 * unregisters it. dispatch looks up an incoming action and runs its handler. Every read and write
 * of the table, including disposal, locks on the table itself.
 */
package com.seldezo.util

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.seldezo.core.Logger
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Subclasses pass in a tag that prefixes log messages.
 */
abstract class ActionRouter(private val TAG: String) {
    /**
     * Holds at most one handler per action, so registering the same action again replaces the
     * earlier handler.
     */
    private val handlers: MutableMap<String, (Context, Intent) -> Unit> = hashMapOf()

    abstract fun toPendingIntent(intent: Intent): PendingIntent

    abstract fun createBaseIntent(): Intent

    abstract fun getLogger(): Logger?

    fun dispatch(action: String, context: Context, intent: Intent): Boolean {
        // The handler runs while the lock is held, so register, dispose and dispatch calls on
        // other threads wait until it returns.
        synchronized(handlers) {
            val handler = handlers[action]
            if (handler != null) {
                handler.invoke(context, intent)
                return true
            }
        }

        return false
    }

    fun register(action: String, handler: (Context, Intent)->Unit): Pair<Intent, Disposable> {
        synchronized(handlers) {
            handlers[action] = handler

            return Pair(
                createBaseIntent().setAction(action),
                object: Disposable {
                    private var disposed: Boolean = false

                    override fun dispose() {
                        synchronized(handlers) {
                            if (!disposed) {
                                disposed = true
                                // The identity check stops an old Disposable from removing a newer
                                // handler later registered for the same action. The debug line is
                                // logged only when this removal empties the table.
                                if (handlers[action] === handler && handlers.remove(action) != null && handlers.isEmpty())
                                    getLogger()?.logDebug("$TAG All handlers cleared out")
                                return
                            }
                        }
                    }

                    override fun isDisposed(): Boolean {
                        return synchronized(handlers) { disposed }
                    }
                })
        }
    }
}
