/*
 * Plug-in button whose enabled state lives in a BehaviorSubject. That state is recomputed whenever
 * the adhoc config entry reports a change or the bus delivers one of the listed event codes. Both
 * triggers run the same check: signed in and connected, with a loaded contact list. stop removes
 * the config observer and disposes the bus subscription. start opens the adhoc creation screen for
 * a result, or shows a not-signed-in message.
 */
package com.seldezo.ui

import android.app.Activity
import android.content.Intent
import com.seldezo.analytics.ContactEvents
import com.seldezo.config.Config
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.contacts.ContactManager
import com.seldezo.core.SignInManager
import com.seldezo.localization.LanguageManager
import com.seldezo.platform.ClientHolder
import com.seldezo.plugins.PlugInUiButton
import com.seldezo.pttbus.PttBus
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject

/**
 * Plug-in button that opens the screen for creating a new adhoc channel.
 */
class AdhocPlugInUiButton(
    private val analyticsSource: ContactEvents.AddSource,
    private val languageManager: LanguageManager,
    config: Config,
    pttBus: PttBus,
    private val signInManager: SignInManager,
    private val contactManager: ContactManager) : PlugInUiButton {

    private val disposables = CompositeDisposable()
    /**
     * Kept so stop removes the observer from the same entry it was added to; null once stopped.
     */
    private var configEntry: ConfigEntry<Boolean>? = config.adhocEnabled()
    private var configObserver: ConfigEntryObserver? = null

    init {
        val observer = object : ConfigEntryObserver {
            override fun onConfigEntryChanged(changedEntry: ConfigEntry<*>) {
                enabledSubject.onNext(computeEnabled())
            }
        }
        configEntry?.addObserver(observer)
        configObserver = observer
        // Bus event codes that may change the button state.
        pttBus.subscribeCodes(
            setOf(0, 1, 2, 21, 22, 23, 72, 7, 124)
        ) { enabledSubject.onNext(computeEnabled()) }.addTo(disposables)
    }

    /**
     * Seeded with the current state, so isRunning and new subscribers get a value at once.
     */
    private val enabledSubject: Subject<Boolean> =
        BehaviorSubject.createDefault(computeEnabled())

    private fun computeEnabled(): Boolean {
        // With no client the safe-call chain gives null, which is not == true, so the button reads
        // as disabled.
        return signInManager.isAuthenticatedConnected && ClientHolder.getClient()?.contactList?.isLoaded() == true
    }

    override fun getStateSubject(): Subject<Boolean> {
        return enabledSubject
    }

    override fun isEnabled(): Boolean {
        return false
    }

    override fun isVisible(): Boolean {
        return false
    }

    override fun getLabel(): String {
        return languageManager.getString("button_new_adhoc")
    }

    override fun stop() {
        val observer = configObserver
        if (observer != null) {
            configEntry?.removeObserver(observer)
        }
        configEntry = null
        configObserver = null
        // Only init subscribes, so after this the bus no longer updates the state.
        disposables.dispose()
    }

    override val isRunning: Boolean
        get() {
        // blockingFirst returns the subject's latest value without waiting, since a
        // BehaviorSubject created with a default always holds one.
        return getStateSubject().blockingFirst()
    }

    override fun start(activity: Activity) {
        // Nothing happens when there is no client or the activity is not a SeldezoActivity.
        ClientHolder.get()?.let { core ->
            val talkActivity = activity as? SeldezoActivity ?: return
            when {
                // Only sign-in state is checked here; the contact-list condition of computeEnabled
                // is not.
                !core.isAuthenticatedConnected -> {
                    talkActivity.showMessage(languageManager.getString("error_not_signed_in"))
                }
                else -> {
                    val intent = Intent(activity, AdhocCreateNewActivity::class.java).apply {
                        putExtra(
                            "source",
                            analyticsSource)
                    }
                    // The result returns to the activity under request code 17, with the add
                    // source in the "source" extra.
                    talkActivity.startActivityForResult(intent, 17)
                }
            }
        }
    }
}
