/*
 * Exposes an add-channel button whose visibility state lives in a BehaviorSubject and is
 * recomputed from the client and a Boolean config entry. Changes to that entry and PTT bus events
 * with the listed codes both push a fresh computeEnabled() value into the subject. start() opens
 * the add-channel screen only for a signed-in client without auto-login, and stop() detaches the
 * entry observer and the bus subscription.
 */
package com.seldezo.ui

import android.app.Activity
import android.content.Intent

import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.core.CoreServices
import com.seldezo.events.Event
import com.seldezo.platform.ClientHolder
import com.seldezo.plugins.PlugInUiButton

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject

/**
 * The button counts as enabled, and shows, only with a client, auto-login off, an authenticated
 * connection and a true config entry.
 */
class AddChannelButton : PlugInUiButton {
    /**
     * Holds the bus subscription so stop() can dispose it.
     */
    private val disposables = CompositeDisposable()
    /**
     * Nullable, and set to null by stop(), after which computeEnabled() yields false.
     */
    private var addChannelEntry: ConfigEntry<Boolean>? = CoreServices.accessors.getConfig().getAddChannelEnabled()
    private var entryObserver: ConfigEntryObserver?
    private val enabledSubject: Subject<Boolean>

    init {
        val entryObserver = object : ConfigEntryObserver {
            override fun onConfigEntryChanged(changedEntry: ConfigEntry<*>) {
                getStateSubject().onNext(computeEnabled())
            }
        }
        addChannelEntry?.addObserver(entryObserver)
        this.entryObserver = entryObserver
        // Events carrying one of these codes re-run computeEnabled().
        CoreServices.accessors.getPttBus().subscribeCodes(
            setOf(0, 1, 2, 21, 22, 23, 72, 7)
        ) { event ->
            onEventChanged(event)
        }.addTo(disposables)
        enabledSubject = BehaviorSubject.createDefault(computeEnabled())
    }

    private fun onEventChanged(event: Event) {
        getStateSubject().onNext(computeEnabled())
    }

    /**
     * Example: a client that is present, with auto-login off, an authenticated connection and an
     * entry value of true, gives true. A missing client, auto-login on, or a null entry gives
     * false.
     */
    private fun computeEnabled(): Boolean {
        val client = ClientHolder.getClient() ?: return false
        return if (!client.isAutoLoginEnabled() && client.isAuthenticatedConnected()) {
            addChannelEntry?.value ?: false
        } else {
            false
        }
    }

    override fun getLabel(): String {
        return CoreServices.accessors.getLanguageManager().getString("button_add_channel")
    }

    override fun stop() {
        entryObserver?.let { addChannelEntry?.removeObserver(it) }
        addChannelEntry = null
        entryObserver = null
        disposables.dispose()
    }

    override val isRunning: Boolean
        get() {
        // The subject is a BehaviorSubject created with a default, so blockingFirst() returns the
        // latest value without waiting.
        return getStateSubject().blockingFirst()
    }

    override fun start(activity: Activity) {
        val client = ClientHolder.getClient() ?: return
        if (client.isAutoLoginEnabled()) return
        // Activities that are not a SeldezoActivity are ignored without any message.
        val seldezoActivity: SeldezoActivityBase = activity as? SeldezoActivity ?: return
        if (!client.isAuthenticatedConnected()) {
            val error = CoreServices.accessors.getLanguageManager().getString("error_not_signed_in")
            seldezoActivity.showMessage(error)
            return
        }
        // Reached only when the client exists, auto-login is off and the connection is
        // authenticated; otherwise the method has already returned.
        seldezoActivity.startActivityForResult(Intent(activity, AddChannelActivity::class.java), 13)
    }

    override fun getStateSubject(): Subject<Boolean> {
        return enabledSubject
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun isVisible(): Boolean {
        return isRunning
    }
}
