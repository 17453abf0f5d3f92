/*
 * Fans calls out to the registered plug-ins and merges what they emit into one view. Lifecycle,
 * menu and message calls are forwarded to every plug-in that implements the matching interface.
 * runWhenReady starts all plug-ins and wires their badge counts, screen-state sets and contact and
 * talk streams into this class's own subjects and state flow. Because runWhenReady builds those
 * links from the plug-in list as it is at that moment, every register call has to come before it.
 * stop cancels the coroutine scope that the screen-state collectors run in.
 */
package com.seldezo.platform.plugins

import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import com.seldezo.contacts.Contact
import com.seldezo.core.SignInPath
import com.seldezo.di.MainDispatcher
import com.seldezo.messages.LocationMessageFactory
import com.seldezo.messages.Message
import com.seldezo.messages.MessageEvent2
import com.seldezo.messages.StreamEnd
import com.seldezo.messages.StreamStart
import com.seldezo.messages.VoiceMessage
import com.seldezo.plugins.ActivityRequest
import com.seldezo.plugins.PlugIn
import com.seldezo.plugins.PlugInContactsList
import com.seldezo.plugins.PlugInEnvironment
import com.seldezo.plugins.PlugInHelper
import com.seldezo.plugins.PlugInMenu
import com.seldezo.plugins.PlugInMessages
import com.seldezo.plugins.PlugInTalkScreen
import com.seldezo.plugins.PlugInToolbar
import com.seldezo.plugins.PlugInUiButton
import com.seldezo.plugins.PlugInUiManager
import com.seldezo.plugins.PluginRegistry
import com.seldezo.ui.SeldezoActivity
import dagger.Lazy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Implements the same plug-in interfaces it aggregates, so callers can treat it as a single
 * combined plug-in.
 */
class PlugInManager @Inject constructor(
    private val plugInEnvironmentProvider: Lazy<PlugInEnvironment>,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher
) :
    PluginRegistry,
    PlugInHelper,
    PlugInToolbar,
    PlugInContactsList,
    PlugInTalkScreen,
    PlugInMessages,
    PlugInUiManager {

    /**
     * Kept in registration order. That order decides which plug-in wins in getService, getButton
     * and onMenuItemSelected.
     */
    private val plugins = ArrayList<PlugIn>()
    private val lock = Any()
    /**
     * Goes through the Lazy provider on each access, so the environment is not resolved until it
     * is first needed.
     */
    private val environment: PlugInEnvironment
        get() = plugInEnvironmentProvider.get()
    /**
     * Hosts the collectors launched in runWhenReady and is cancelled by stop.
     */
    private var scope = CoroutineScope(mainDispatcher)

    /**
     * Seeded with 0 so a subscriber to clickEvents gets a value at once, before any plug-in has
     * reported.
     */
    private val badgeCount = BehaviorSubject.create<Int>()
    init {
        badgeCount.onNext(0)
    }

    /**
     * Each subject is both the sink for a merged plug-in stream and the observable handed to
     * callers. Being PublishSubjects, they only pass on items emitted after a caller subscribes.
     */
    private val contactEvents: Subject<Any> = PublishSubject.create()
    private val contactUpdates: Subject<Any> = PublishSubject.create()
    private val contactListEvents: Subject<Any> = PublishSubject.create()
    private val talkEvents: Subject<Any> = PublishSubject.create()
    /**
     * Holds the union of every UI manager's screen-state set and is exposed as screenStates.
     */
    private val selectedContacts = MutableStateFlow(emptySet<SignInPath>())

    override fun register(plugin: PlugIn) {
        plugins.add(plugin)
    }

    override fun start() {
        plugins.forEach { it.start() }
    }

    override fun runWhenReady(onComplete: () -> Unit) {
        // onComplete fires once every plug-in has reported that it started
        var count = plugins.size
        // The decrement and its read happen together under the lock, so only the last callback
        // sees 0. With 3 plug-ins the count goes 2, 1, 0, and onComplete runs on the third report.
        // With no plug-ins it never runs.
        plugins.forEach { it.start(environment) {
            synchronized(lock) {
                count--
                count
            }.let { value ->
                if (value == 0) {
                    onComplete()
                }
            }
        } }

        // Toolbar counts of all plug-ins are summed into one value
        val clicks = plugins.filterIsInstance<PlugInToolbar>().map { it.clickEvents }
        // Emits only once every toolbar plug-in has emitted at least once. Latest values of 2 and
        // 3 give 5, which is pushed into badgeCount.
        Observable.combineLatest(clicks) { array ->
            array.sumBy { it as Int }
        }.subscribe(clickEvents)

        plugins.filterIsInstance<PlugInUiManager>().map { manager ->
            scope.launch {
                // Any change in one manager triggers a rebuild of the union from all managers'
                // current values, not just the one that changed.
                manager.screenStates.collect { contact ->
                    val combined = HashSet<SignInPath>()
                    plugins.filterIsInstance<PlugInUiManager>().forEach {
                        combined.addAll(it.screenStates.value)
                    }
                    // StateFlow skips a set that is equal to the current value, so rebuilding an
                    // unchanged union does not notify collectors.
                    screenStates.value = combined
                }
            }
        }

        // Items from all contact-list plug-ins are interleaved as they arrive, with no ordering
        // between plug-ins.
        plugins.filterIsInstance<PlugInContactsList>().map { it.observeGroups() }.let { observables ->
            Observable.merge(observables)
        }.subscribe(observeGroups())

        plugins.filterIsInstance<PlugInContactsList>().map { it.observeContacts() }.let { observables ->
            Observable.merge(observables)
        }.subscribe(observeContacts())

        plugins.filterIsInstance<PlugInContactsList>().map { it.observeStatus() }.let { observables ->
            Observable.merge(observables)
        }.subscribe(observeStatus())

        plugins.filterIsInstance<PlugInTalkScreen>().map { it.getEvents() }.let { observables ->
            Observable.merge(observables)
        }.subscribe(getEvents())
    }

    override fun pause() {
        plugins.forEach { it.pause() }
    }

    override fun stop() {
        plugins.forEach { it.stop() }
        scope.cancel()
    }

    override fun createIntent(
        activityRequest: ActivityRequest
    ): Intent =
        Intent(environment.context, PlugInActivity::class.java).apply {
            // Copies the request's flags onto the intent and attaches the request itself as an
            // extra.
            flags = activityRequest.flags
            putExtra("extra_activity_request", activityRequest)
        }

    override fun prepareMenu(menu: Menu) {
        plugins.filterIsInstance<PlugInMenu>().forEach { it.onPrepareMenu(menu) }
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean =
        plugins.filterIsInstance<PlugInMenu>().any {
            it.onMenuItemSelected(item)
        }

    override fun <T> getService(clazz: Class<T>): T? =
        plugins.firstOrNull { clazz.isInstance(it) }?.let { clazz.cast(it) }

    override fun onStreamStart(start: StreamStart) {
        plugins.filterIsInstance<PlugInMessages>().forEach { it.onStreamStart(start) }
    }

    override fun onStreamEnd(end: StreamEnd) {
        plugins.filterIsInstance<PlugInMessages>().forEach { it.onStreamEnd(end) }
    }

    override fun onMessageEvent(message: MessageEvent2) {
        plugins.filterIsInstance<PlugInMessages>().forEach { it.onMessageEvent(message) }
    }

    override fun onMessage(message: Message) {
        plugins.filterIsInstance<PlugInMessages>().forEach { it.onMessage(message) }
    }

    override fun onVoiceMessage(message: VoiceMessage) {
        plugins.filterIsInstance<PlugInMessages>().forEach { it.onVoiceMessage(message) }
    }

    override fun onLocationMessage(end: LocationMessageFactory) {
        plugins.filterIsInstance<PlugInMessages>().forEach { it.onLocationMessage(end) }
    }

    override val clickEvents: Subject<Int>
        get() = badgeCount

    override fun getIntents(): Array<Intent> = ArrayList<Intent>().let { intents ->
        plugins.filterIsInstance<PlugInUiManager>().forEach {
            intents.addAll(it.getIntents())
        }
        intents.toTypedArray()
    }

    override fun getButton(): PlugInUiButton? {
        plugins.filterIsInstance<PlugInUiManager>().forEach { manager ->
            manager.getButton()?.let { return it }
        }
        return null
    }

    override fun launchActivity(activityRequest: ActivityRequest) {
        val intent = createIntent(activityRequest)
        SeldezoActivity.getCurrent()?.let { activity ->
            // Started from a running activity, so no new task is needed
            intent.flags = intent.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP).inv()
            activity.startActivity(intent)
        } ?: run {
            // With no current activity, the intent starts from the environment context with the
            // request's flags unchanged.
            environment.context.startActivity(intent)
        }
    }

    override val screenStates: MutableStateFlow<Set<SignInPath>>
        get() = selectedContacts

    override fun isEnabled(): Boolean =
        plugins.filterIsInstance<PlugInContactsList>().run {
            // Returns false when no contact-list plug-in is registered, otherwise true if at least
            // one reports enabled.
            isNotEmpty() && any { it.isEnabled() }
        }

    override fun getContacts(): List<Contact> =
        plugins.filterIsInstance<PlugInContactsList>().flatMap { it.getContacts() }

    /**
     * These getters hand out the manager's own subjects, which runWhenReady feeds from the merged
     * plug-in streams.
     */
    override fun observeContacts(): Subject<Any> = contactUpdates

    override fun observeStatus(): Subject<Any> = contactListEvents

    override fun observeGroups(): Subject<Any> = contactEvents

    override fun getEvents(): Subject<Any> = talkEvents
}
