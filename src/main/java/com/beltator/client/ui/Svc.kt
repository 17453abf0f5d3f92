/*
 * Keeps a SvcWrapperImpl bound for the service's lifetime, from onCreate until onDestroy. It hands
 * each binding client the one ServiceBinder built at construction, and turns every start request
 * into a foreground start of the target service.
 */
package com.beltator.client.ui

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.os.IBinder

import androidx.core.content.ContextCompat

import com.seldezo.ui.SvcWrapperImpl

/**
 * Holds no logic of its own: starts are relayed to com.seldezo.ui.Svc, and the service stops once
 * its clients unbind.
 */
class Svc : Service() {
    private lateinit var binder: ServiceBinder
    private var wrapper: SvcWrapperImpl? = null

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onCreate() {
        wrapper = SvcWrapperImpl().apply { bind(this@Svc) }
    }

    override fun onDestroy() {
        wrapper?.unbind(this)
        wrapper = null
    }

    @Suppress("UNUSED_PARAMETER")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Forwards the start request to com.seldezo.ui.Svc
        try {
            val serviceContainerIntent = if (intent == null) {
                Intent(this, com.seldezo.ui.Svc::class.java)
            } else {
                // Copying the intent keeps its action, data and extras; only the component is
                // changed to the target class.
                Intent(intent).apply { component = ComponentName(this@Svc, com.seldezo.ui.Svc::class.java) }
            }
            // Any failure to start is swallowed, so the sticky result below is returned either
            // way.
            ContextCompat.startForegroundService(this, serviceContainerIntent)
        } catch (ignored: Throwable) {
        }
        // A sticky restart can arrive with a null intent, which the first branch above covers.
        return START_STICKY
    }

    override fun onUnbind(intent: Intent): Boolean {
        stopSelf()
        return false
    }

    init {
        binder = ServiceBinder()
    }
}
