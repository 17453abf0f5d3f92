package com.seldezo.contacts

import com.seldezo.core.UiManager
import com.seldezo.messages.MessageManager
import com.seldezo.pttbus.PttBus
import com.seldezo.recents.Recents
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The contact of the newest recents entry, the one the user talked with last. While started it
 * is read again, on the main dispatcher, after every event of the bus.
 */
class RecentContactImpl @Inject constructor(
    private val recents: Recents,
    private val uiManager: UiManager,
    private val pttBus: PttBus,
    private val messageManager: Provider<MessageManager>,
    private val mainDispatcher: CoroutineDispatcher
) : RecentContact {
    private val _contactFlow = MutableStateFlow<Contact?>(null)
    private var subscription: Disposable? = null
    private var scope: CoroutineScope? = null

    override val contactFlow: StateFlow<Contact?> get() = _contactFlow

    private fun update() {
        _contactFlow.value = recents.getItems().firstOrNull()?.contact
    }

    @Synchronized
    override fun start() {
        if (subscription != null) return
        val newScope = CoroutineScope(SupervisorJob() + mainDispatcher)
        scope = newScope
        subscription = pttBus.subscribe { newScope.launch { update() } }
        newScope.launch { update() }
    }

    @Synchronized
    override fun stop() {
        subscription?.dispose()
        subscription = null
        scope?.cancel()
        scope = null
    }
}
