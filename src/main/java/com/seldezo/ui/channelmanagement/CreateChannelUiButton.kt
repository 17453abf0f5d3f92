/*
 * Exposes a plug-in button whose visibility follows a boolean channel-creation config entry and
 * whose start opens channel creation through the supplied callback. The latest reading lives in a
 * BehaviorSubject; a config observer and a bus subscription both push fresh readings into it, and
 * visibility reads its current value. stop detaches the observer and disposes the subscription.
 */
package com.seldezo.ui.channelmanagement

import android.app.Activity
import com.seldezo.config.Config
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.plugins.PlugInUiButton
import com.seldezo.pttbus.PttBus
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject

class CreateChannelUiButton(
    private val pttBus: PttBus,
    private val config: Config,
    private val showChannelCreation: () -> Unit,
) : PlugInUiButton {
    private val disposables = CompositeDisposable()
    private var title: String? = null
    override fun getLabel(): String = title.orEmpty()

    /** Active while the state is: the create-channel entry is on. */
    private val active: Boolean get() = isRunning
    override fun isVisible(): Boolean = active


    private val available = true
    override fun isEnabled(): Boolean = available


    override fun start(activity: Activity) {
        showChannelCreation()
    }

    /**
     * The observer is removed before the entry reference is dropped, since that reference is
     * needed to unregister it; the disposed subscriptions cannot be restarted on this instance.
     */
    override fun stop() {
        configObserver?.let {
            configEntry?.removeObserver(it)
        }
        configEntry = null
        configObserver = null
        disposables.dispose()
    }

    private var configEntry: ConfigEntry<Boolean>? = null
    private var configObserver: ConfigEntryObserver? = null

    /**
     * Runs after the two nullable fields above are initialised and before enabledSubject, so the
     * subject's default reading below already sees the stored entry.
     */
    init {
        val config = config.createChannelEnabled()
        val configObserver = object : ConfigEntryObserver {
            override fun onConfigEntryChanged(changedEntry: ConfigEntry<*>) {
                getStateSubject().onNext(readEnabled())
            }
        }
        config.addObserver(configObserver)
        this.configObserver = configObserver
        this.configEntry = config

        // Any of these bus codes makes the entry be read again and the result pushed, even when
        // unchanged.
        pttBus.subscribeCodes(
            setOf(0, 1, 2, 21, 22, 23, 72, 7)
        ) {
            getStateSubject().onNext(readEnabled())
        }.addTo(disposables)
    }

    private val enabledSubject = BehaviorSubject.createDefault(readEnabled())
    override fun getStateSubject(): Subject<Boolean> = enabledSubject

    override val isRunning: Boolean
        get() {
            // The subject is created with a default, so blockingFirst returns its current value at
            // once.
            return getStateSubject().blockingFirst()
        }

    private fun readEnabled(): Boolean {
        return configEntry != null && configEntry!!.value
    }

    companion object {
        private const val CREATE_CHANNEL = "(CREATE_CHANNEL)"
    }
}
