/*
 * Backs one queued dispatch call in the talk screen, exposing the caller's name, profile image,
 * accept button state, status text, playback flag and priority as LiveData. start subscribes to
 * two bus codes and to the profile image helper, and stop undoes both. When the message manager's
 * incoming voice message matches the call's start time, a background loop polls it every 50 ms and
 * posts its duration to uiRunner until playback ends or stop clears currentMessage. equals and
 * hashCode depend on the call alone, so two instances for the same call compare equal.
 */
package com.seldezo.dispatch.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seldezo.R
import com.seldezo.config.Config
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactListProvider2
import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.contacts.profiles.ProfileImageHelperEvents
import com.seldezo.core.DisplayNames
import com.seldezo.core.PowerManager
import com.seldezo.core.images.ReferencedImage
import com.seldezo.di.ForegroundScope
import com.seldezo.events.Event
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.IncomingVoiceMessage
import com.seldezo.messages.MessageManager
import com.seldezo.plugins.dispatch.CallTakeOutcome
import com.seldezo.plugins.dispatch.Dispatch
import com.seldezo.plugins.dispatch.DispatchApiConnection
import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchChannel
import com.seldezo.pttbus.PttBus
import com.seldezo.ui.TextFormatter
import com.seldezo.util.Runner
import com.seldezo.util.TimeUtils
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Provider

/** Presents a call in talk screen. */
class DispatchCallItemViewModel @AssistedInject constructor(
    private val languageManager: LanguageManager,
    private val displayNames: DisplayNames,
    private val events: PttBus,
    private val messageManagerProvider: Provider<MessageManager>,
    private val powerManager: PowerManager,
    @param:ForegroundScope private val uiRunner: Runner,
    private val profileImageHelper: ProfileImageHelper,
    private val config: Config,
    private val dispatch: Dispatch,
    private val api: DispatchApiConnection,
    getContacts: ContactListProvider2,
    @Assisted private val channel: DispatchChannel,
    @Assisted val call: DispatchCall
) : ProfileImageHelperEvents {
    /**
     * May be null when no contact list is available or no contact matches the call's address;
     * image lookups and the name fallback receive it as is.
     */
    private val contact = getContacts()?.findByName(call.address, 0)
    private val _acceptEnabled = MutableLiveData(true)
    private val _acceptLabel = MutableLiveData<String>().apply {
        value = languageManager.getString("accept")
    }
    private val _callerName = MutableLiveData<String>().apply {
        // Non-empty call text wins; ifEmpty turns an empty string into null, so both empty and
        // null text fall back to the contact's display name.
        value = call.text?.ifEmpty { null } ?: displayNames.getContactDisplayName(contact)
    }
    private val _image = MutableLiveData<ReferencedImage>()
    private val _active = MutableLiveData<Boolean>().apply {
        value = false
    }
    private val _status = MutableLiveData<String>().apply {
        // Starts as the elapsed time since the call was placed.
        value = languageManager.formatElapsed(call.placedTime.elapsedSince)
    }
    private val _priority = MutableLiveData<Int>().apply {
        value = 0
    }
    private var subscriptions: Disposable? = null
    /**
     * Written on the UI thread and read by the polling loop on a background thread; volatile makes
     * a cleared value visible to that loop so it can exit.
     */
    @Volatile
    private var currentMessage: IncomingVoiceMessage? = null
    /**
     * True only between start and stop; refresh reloads the profile image only while it is set.
     */
    private var started = false

    /** @return enabled [accept] button or not. */
    val acceptEnabled: LiveData<Boolean> = _acceptEnabled

    /** @return [accept] button label. */
    val acceptLabel: LiveData<String> = _acceptLabel

    /** @return caller's name. */
    val callerName: LiveData<String> = _callerName

    /** @return profile image for [call]. */
    val image: LiveData<ReferencedImage> = _image

    /** @return `true` if [call]'s message is being played, or `false` otherwise. */
    val active: LiveData<Boolean> = _active

    /** @return [call]'s status. */
    val status: LiveData<String> = _status

    /** @return [call]'s message priority. */
    val priority: LiveData<Int> = _priority

    /** Accepts the [call]. */
    fun accept() {
        // Stays disabled until the API callback arrives, which blocks repeated accepts while a
        // request is pending; onDispatchResult re-enables it whatever the outcome, null included.
        _acceptEnabled.setValue(false)
        api.acceptCall(channel, call) { outcome -> onDispatchResult(outcome) }
    }

    /** Starts. */
    fun start() {
        started = true
        // Disposes subscriptions left by an earlier start, so a second start doesn't deliver each
        // bus event twice.
        subscriptions?.dispose()
        subscriptions = CompositeDisposable(
            events.subscribeToCode(110) { m -> onMessageChanged(m) },
            events.subscribeToCode(111) { m -> onPlaybackEnded(m) }
        )
        profileImageHelper.start(this, TextFormatter.getDimension(R.dimen.dispatch_queue_profile_image_size))
        _image.setValue(profileImageHelper.getImage(contact, config.n3().value.isDark(), true, 0.0f, 0.0f))
    }

    /** Stops. */
    fun stop() {
        started = false
        profileImageHelper.stop()
        subscriptions?.dispose()
        // Clearing the message makes a running pollMessage loop return on its next pass.
        currentMessage = null
    }

    /** Refresh labels and statuses. */
    fun refresh() {
        if (started) {
            val image = profileImageHelper.getImage(contact, config.n3().value.isDark(), true, 0.0f, 0.0f)
            _image.setValue(image)
        }
        // A playing message takes precedence: its size is shown as a duration and the elapsed-time
        // status is skipped. Otherwise, with synced time 10000 and placedTime 4000, formatElapsed
        // receives 6000.
        currentMessage?.let { m ->
            _status.setValue(TimeUtils.formatDuration(m.size, false))
            return
        }
        _status.setValue(languageManager.formatElapsed(call.placedTime.elapsedSince))
    }

    /** @return [call]. */
    override fun toString(): String = call.toString()

    /** @return call equality. */
    override fun equals(other: Any?): Boolean =
        other is DispatchCallItemViewModel && other.call == call

    /** @return [call]'s hash code. */
    override fun hashCode(): Int = call.hashCode()

    /** Shows the new profile image when it belongs to the caller. */
    override fun onImageLoaded(image: ReferencedImage, contact: Contact) {
        if (contact.isSameAs(this.contact)) {
            _image.setValue(image)
        }
    }

    /** Updates the status while the message is playing; runs on a worker thread. */
    private fun pollMessage() {
        // Each pass rereads currentMessage, posts its duration and state through uiRunner, then
        // sleeps 50 ms; the loop ends once the field is null, which stop, clearMessageAfterDelay
        // or a non-matching onMessageChanged cause.
        while (true) {
            currentMessage?.let { m ->
                val status = TimeUtils.formatDuration(m.size, true)
                uiRunner.post {
                    setMessageText(status, m)
                }
                Thread.sleep(50L)
            } ?: return
        }
    }

    private fun resetStatus() {
        _status.setValue(languageManager.formatElapsed(call.placedTime.elapsedSince))
        _active.setValue(false)
        _priority.setValue(0)
    }

    /** Runs on a worker thread. */
    private fun clearMessageAfterDelay() {
        // Clearing first stops the polling loop; waiting one polling interval gives that loop time
        // to exit before the reset is posted.
        currentMessage = null
        Thread.sleep(50L)
        uiRunner.post {
            resetStatus()
        }
    }

    private fun onMessageChanged(e: Event) {
        val messages = messageManagerProvider.get()
        // Only a message whose voice message time equals this call's startTime belongs to this
        // item; any other message, or none, stores null.
        val currentMessage = messages?.incomingVoiceMessage.takeIf { m ->
            m?.voiceMessage?.time == call.startTime
        }
        val previousMessage = this.currentMessage
        this.currentMessage = currentMessage
        // Playback and a new polling loop start only when the matched message differs from the
        // previous one, so repeated events for the same message start no extra loops.
        currentMessage?.takeIf { m ->
            m != previousMessage
        }?.let { _ ->
            _active.setValue(true)
            powerManager.getBackgroundRunner().post {
                pollMessage()
            }
        }
    }

    private fun onPlaybackEnded(e: Event) {
        powerManager.getBackgroundRunner().post {
            clearMessageAfterDelay()
        }
    }

    private fun setMessageText(status: String, m: IncomingVoiceMessage) {
        _status.setValue(status)
        _priority.setValue(m.state)
    }

    /**
     * The outcome goes to dispatch unchanged; re-enabling goes through uiRunner, as every other
     * LiveData update made from a callback or worker does here.
     */
    private fun onDispatchResult(outcome: CallTakeOutcome?) {
        dispatch.onTakeCallResult(channel, call, outcome)
        uiRunner.post {
            enableAccept()
        }
    }

    private fun enableAccept() {
        _acceptEnabled.setValue(true)
    }

    /**
     * Measured from TimeUtils.getSyncedTime, not from the system clock.
     */
    private val Long.elapsedSince: Long get() =
        TimeUtils.getSyncedTime() - this

    @AssistedFactory
    interface Factory2 {
        fun create(channel: DispatchChannel, call: DispatchCall): DispatchCallItemViewModel
    }
}
