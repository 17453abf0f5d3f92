/*
 * Links a handset channel selector to the app's contact selection. reset() gets the service
 * provider and manager and registers a listener. That listener stores each new channel index and
 * selects the contact at that index. reset() then turns audio off on the manager and subscribes to
 * push-to-talk bus code 1, which reselects the stored index. clear() drops the provider and
 * disposes the bus subscriptions but leaves the listener registered, so the listener checks the
 * provider and a generation counter before acting.
 */
package com.seldezo.ui.sonimtech

import android.content.Context
import com.sonimtech.csmlib.CSMEventListener
import com.sonimtech.csmlib.CSMServiceProvider
import com.seldezo.client.core.ResettableCache
import com.seldezo.core.ContactSource
import com.seldezo.core.CoreServices
import com.seldezo.core.Logger
import com.seldezo.core.PersistingStorage
import com.seldezo.events.Event
import com.seldezo.pttbus.PttBus
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

class SonimController(
    context: Context,
    private val logger: Logger,
    private val storage: PersistingStorage,
    private val pttBus: PttBus,
) : ResettableCache {
    private val context = context.applicationContext
    private val disposables = CompositeDisposable()
    private var provider: CSMServiceProvider? = null
    /**
     * Incremented on each reset(); each listener captures the value current at its registration
     * and acts only while the two still match.
     */
    private var generation = 0

    override fun clear() {
        logger.logDebug("$LOG_PREFIX Cleanup")
        provider = null
        disposables.clear()
    }

    override fun reset() {
        logger.logDebug("$LOG_PREFIX Starting")
        val provider = CSMServiceProvider.get(context) { } ?: throw RuntimeException("null service provider")
        this.provider = provider
        // this.provider is already set at this point, so a null manager throws after the provider
        // is kept but before any listener exists.
        val manager = provider.get(context) ?: throw RuntimeException("null service manager")
        val listenerGeneration = ++generation
        manager.registerCSMEventListener(object : CSMEventListener {
            override fun onCSMChannelChanged(index: Int) {
                logger.logDebug("$LOG_PREFIX Channel changed to $index")
                // The listener stays registered after clear(), so a null provider or a newer reset
                // marks it stale and the event is ignored.
                if (this@SonimController.provider == null || generation != listenerGeneration) {
                    return
                }
                storage.putInt(SELECTED_CONTACT_KEY, index)
                CoreServices.getContactSelector().selectIndexedContact(index, ContactSource.ChannelSelector, true)
            }
        } )
        manager.setAudioEnabled(false)
        // Every code-1 event reselects whatever index the listener last stored.
        pttBus.subscribeToCode(1) {
            selectChannelFromStorage(it)
        }.addTo(disposables)
    }

    private fun selectChannelFromStorage(event: Event) {
        // If no channel change has been stored yet, -1 is passed on as the index.
        val index = storage.getInt(SELECTED_CONTACT_KEY, -1)
        CoreServices.getContactSelector().selectIndexedContact(index, ContactSource.ChannelSelector, true)
    }

    companion object {
        private const val LOG_PREFIX = "(SONIM)"
        const val SELECTED_CONTACT_KEY = "selectedContact"
    }
}
