package com.seldezo.conversationsplugin

import com.seldezo.config.Config
import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.core.ResolverDecorator
import com.seldezo.events.MessageOutStartAttemptEvent
import com.seldezo.events.NotificationDismissedEvent
import com.seldezo.events.SignInCompletedEvent
import com.seldezo.messages.Message
import com.seldezo.messages.MessageEvent2
import com.seldezo.messages.StreamEnd
import com.seldezo.messages.VoiceMessage
import com.seldezo.messages.VoiceMessageAlertResolver
import com.seldezo.plugins.PlugIn
import com.seldezo.plugins.PlugInContactsList
import com.seldezo.plugins.PlugInEnvironment
import com.seldezo.plugins.PlugInMessages
import com.seldezo.plugins.PlugInTalkScreen
import com.seldezo.plugins.PlugInToolbar
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

class ConversationsPlugIn(
    private val trackerFactory: ConversationTrackerFactory,
    private val profileImageHelper: ProfileImageHelper,
    private val profileImageSize: Int,
    private val enabledInFirebase: Boolean,
    private val experimentsEnabledInFirebase: Boolean,
) : PlugIn, PlugInToolbar, PlugInContactsList, PlugInTalkScreen, PlugInMessages {

    companion object {
        private const val DEFAULT_TIMEOUT_MINUTES = 5
    }

    private lateinit var environment: PlugInEnvironment
    private var tracker: ConversationTracker? = null
    private val countSubject = BehaviorSubject.create<Int>()
    private val dismissSubject: PublishSubject<Int> = PublishSubject.create()

    override fun start(environment: PlugInEnvironment, onComplete: () -> Unit) {
        this.environment = environment

        val pttBus = environment.pttBus
        // Repeated events after a tracker exists are no-ops, so the tracker is started and the
        // resolver wrapped only once.
        pttBus.subscribeToCode(
            1,
            { ev ->
                if (!isEnabled2()) {
                    // Turning off tears down any running tracker, resolver wrapper and image
                    // listener.
                    stop()
                    return@subscribeToCode
                }

                if (ev is SignInCompletedEvent && ev.isFirstSignIn) {
                    return@subscribeToCode
                }

                val existingTracker = tracker
                if (existingTracker != null) {
                    return@subscribeToCode
                }

                // Config is written before the tracker and alert resolver are built.
                updateConfig(environment.config, environment.isActive)

                val newTracker = trackerFactory.create(environment, profileImageHelper)
                newTracker.start()
                this.profileImageHelper.setListener(newTracker, profileImageSize)

                val alertResolver = ConversationAlertResolver(
                    environment.config,
                    newTracker,
                )

                val theDecorator = ResolverDecorator(alertResolver)
                // The current resolver is wrapped rather than replaced. stop() installs a plain
                // VoiceMessageAlertResolver.
                environment.messageManager.setAlertResolver(
                    theDecorator.decorate(environment.messageManager.alertResolver)
                )

                tracker = newTracker

                // Both are BehaviorSubjects, so the plug-in's subjects receive the current counts
                // on subscription. Visible count feeds countSubject and total count feeds
                // dismissSubject.
                newTracker.visibleCountSubject
                    .subscribe(countSubject)

                newTracker.countSubject
                    .subscribe(dismissSubject)
            },
        )

        pttBus.subscribeToCode(
            71,
            { ev ->
                if (ev !is MessageOutStartAttemptEvent) {
                    return@subscribeToCode
                }

                val toContactId = ev.contact.getId() ?: return@subscribeToCode
                tracker?.onMessageSent(toContactId)
            },
        )

        pttBus.subscribeToCode(
            170,
            { ev ->
                val ntfEvt = ev as NotificationDismissedEvent
                // A dismissed notification counts as activity under its ID, delaying a new
                // conversation for that key.
                tracker?.recordActivity(ntfEvt.notificationId ?: return@subscribeToCode)
            },
        )

        pttBus.subscribeToCode(
            142,
            { stop() },
        )

        onComplete()
    }

    fun isEnabled2(): Boolean {
        return enabledInFirebase || environment.isActive
    }

    override val clickEvents: Subject<Int>
        get() = countSubject

    override fun getEvents(): Subject<Int> = dismissSubject
    override fun isEnabled(): Boolean {
        // False while no tracker exists.
        return (tracker?.getVisibleCount() ?: 0) > 0
    }

    override fun observeGroups(): Observable<out Any> = countSubject

    override fun stop() {
        // cancelAll() runs first, so open conversations are reported and their notifications
        // cancelled before the tracker stops.
        tracker?.cancelAll()
        tracker?.stop()
        tracker = null
        // The listener was the tracker, so it must not outlive it.
        profileImageHelper.clearListener()

        val theDecorator = VoiceMessageAlertResolver(environment.config)
        environment.messageManager.setAlertResolver(theDecorator)
    }

    /**
     * A finished outgoing stream counts as sending. The recipient's conversation closes and the
     * quiet period restarts.
     */
    override fun onStreamEnd(end: StreamEnd) {
        end.getContact().getId()?.let { tracker?.onMessageSent(it) }
    }

    override fun onMessageEvent(message: MessageEvent2) {
        message.getContact().getId()?.let { tracker?.onMessageSent(it) }
    }

    /**
     * Non-voice messages still reach the tracker, where they only refresh the contact's activity
     * time.
     */
    override fun onMessageReceived(message: Message) {
        if (message is VoiceMessage) {
            return
        }
        tracker?.handleIncomingMessage(message)
    }

    private fun updateConfig(config: Config, isMesh: Boolean) {
        val supports = config.newConversationsSupported
        supports.value = !isMesh

        // The stored timeout is overridden only when experiments are on or the environment is
        // active. Otherwise the existing value stays.
        if (!experimentsEnabledInFirebase && !environment.isActive) {
            return
        }

        val timeoutMinutes = config.newConversationsTimeout
        timeoutMinutes.value = DEFAULT_TIMEOUT_MINUTES
    }
}
