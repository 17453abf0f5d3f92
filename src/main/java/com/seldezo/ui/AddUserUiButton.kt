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
 * Add-user plug-in button, visible while its state is true: only when auto-login is off, the
 * client is authenticated and connected, and the addUser entry is true.
 */
class AddUserUiButton : PlugInUiButton {
    private val disposables = CompositeDisposable()
    private var addUserEntry: ConfigEntry<Boolean>? = null
    private var entryObserver: ConfigEntryObserver? = null
    private val stateSubject: Subject<Boolean>

    init {
        val accessor = CoreServices
        addUserEntry = accessor.config.addUser

        // Any change to the config entry pushes a freshly computed state.
        val observer =
            object : ConfigEntryObserver {
                override fun onConfigEntryChanged(changedEntry: ConfigEntry<*>) {
                    getStateSubject().onNext(computeState())
                }
            }
        addUserEntry?.addObserver(observer)
        entryObserver = observer

        // Client events that may change the button state
        accessor.pttBus.subscribeCodes(setOf(0, 1, 2, 21, 22, 23, 72, 7)) { event -> onEventReceived(event) }
            .addTo(disposables)
        // Seeded with the current state, so new subscribers and isRunning get a value at once.
        stateSubject = BehaviorSubject.createDefault<Boolean>(computeState())
    }

    private fun computeState(): Boolean {
        val client = ClientHolder.getClient() ?: return false
        // With no client the state is false, and a null entry value also counts as false.
        return !client.isAutoLoginEnabled &&
            client.isAuthenticatedConnected &&
            addUserEntry?.value ?: false
    }

    private fun onEventReceived(event: Event) {
        getStateSubject().onNext(computeState())
    }

    override fun getStateSubject(): Subject<Boolean> {
        return stateSubject
    }

    override fun getLabel(): String {
        return CoreServices.languageManager.getString("button_add_user")
    }

    override fun isVisible(): Boolean {
        return isRunning
    }

    override fun stop() {
        // Detaches the config observer and the bus subscription. From then on addUserEntry is
        // null, so computeState yields false.
        entryObserver?.let { observer ->
            addUserEntry?.removeObserver(observer)
        }
        addUserEntry = null
        entryObserver = null
        disposables.dispose()
    }

    override val isRunning: Boolean
        get() {
        // This does not wait, because the subject always holds a seeded value.
        return getStateSubject().blockingFirst()
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun start(activity: Activity) {
        val client = ClientHolder.getClient()
        // Does nothing when there is no client, when auto-login is on, or when the activity is not
        // a SeldezoActivity. If the client is not connected, it shows a message instead of opening
        // the screen.
        if (client == null || client.isAutoLoginEnabled) {
            return
        }
        val seldezoActivity = activity as? SeldezoActivity ?: return
        if (!client.isAuthenticatedConnected) {
            seldezoActivity.showMessage(CoreServices.languageManager.getString("error_not_signed_in"))
        } else {
            seldezoActivity.startActivityForResult(
                Intent(activity, AddUserActivity::class.java),
                11
            )
        }
    }
}
