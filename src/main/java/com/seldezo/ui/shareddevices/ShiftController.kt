/*
 * Runs the lifecycle of a shift on a shared device and reports its progress as
 * `Shifts.ShiftResult` values to a single listener. Starting a shift stores the request and waits
 * until `endPending` reads false or 20 seconds pass, then signs in. Events arriving through
 * `onEvent` turn sign-in and emergency outcomes into results, which `postResult` delivers. Whether
 * a shift is running lives only in settings, as a start and an end timestamp. Ending a shift runs
 * four tasks in parallel, each setting a flag in a shared `EndShiftPrerequisites`, and the task
 * that sets the last flag stores the end time, releases `endPending` and signs out.
 */
package com.seldezo.ui.shareddevices

import com.seldezo.analytics.ContactEvents
import com.seldezo.analytics.AnalyticsEvent4
import com.seldezo.client.core.events.ChannelActionEvent
import com.seldezo.client.profiles.BaseProfile
import com.seldezo.client.profiles.UserProfile
import com.seldezo.client.recents.RecentsItem
import com.seldezo.config.ConfigEntry
import com.seldezo.contacts.Adhoc
import com.seldezo.contacts.Contact
import com.seldezo.contacts.NetworkProfileUpdateEvents
import com.seldezo.contacts.profiles.Profile
import com.seldezo.core.shareddevices.SharedDeviceEnvironment
import com.seldezo.core.shareddevices.ShiftRequest
import com.seldezo.core.shareddevices.Shifts
import com.seldezo.core.SignOutTask
import com.seldezo.core.WorkflowType
import com.seldezo.emergency.EmergencyTrigger
import com.seldezo.events.EmergencySenderModeChangedEvent
import com.seldezo.events.Event
import com.seldezo.events.SignInFailedEvent
import com.seldezo.events.SignOutStartedEvent
import com.seldezo.recents.Recents
import com.seldezo.util.TimeUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class ShiftController(override val environment: SharedDeviceEnvironment) : Shifts {

    /**
     * True from the start of `endShift` until its prerequisites complete. The default of false,
     * which the subject replays to new subscribers, lets a start with no end pending sign in at
     * once.
     */
    private val endPending = BehaviorSubject.createDefault(false)

    /**
     * Lets only false values through, so a subscriber waits for `endPending` to drop.
     */
    private class FalsePredicate : Predicate<Boolean> {
        override fun test(t: Boolean) = !t
    }

    /**
     * Reports `true` on a profile update and `false` on failure. A null callback ignores both
     * outcomes.
     */
    private class ProfileUpdateCallback(private val callback: ((Boolean) -> Unit)?) : NetworkProfileUpdateEvents {
        override fun onProfileUpdated(profile: Profile?) {
            callback?.invoke(true)
        }

        override fun onFailure() {
            callback?.invoke(false)
        }
    }

    /**
     * Shared by the parallel steps of `endShift` and guarded by locking on the instance. `error`
     * does not hold back completion; it only adds a failure result.
     */
    data class EndShiftPrerequisites(
        var profileUpdated: Boolean = false,
        var recentsCleared: Boolean = false,
        var historyCleared: Boolean = false,
        var subscribed: Boolean = false,
        var error: Boolean = false) {
        fun isComplete(): Boolean {
            return profileUpdated && recentsCleared && historyCleared && subscribed
        }
    }

    /**
     * Set by `startShift`. Cleared by `cancel` and by any terminating `postResult`.
     */
    private var activeShift: ShiftRequest? = null
    /**
     * Holds only one listener, which each start, end or `reattach` replaces.
     */
    private var resultCallback: ((Shifts.ShiftResult) -> Unit)? = null
    /**
     * Marks the emergency start path, which runs without `activeShift`.
     */
    private var awaitingStart = false
    /**
     * Lets `postResult` skip a result equal to the one already delivered, and is returned by
     * `reattach`.
     */
    private var lastResult: Shifts.ShiftResult? = null

    override val isEnabled: ConfigEntry<Boolean> get() = environment.config().sharedDevicesEnabled
    override val isAutoEndEnabled: ConfigEntry<Boolean> get() = environment.config().autoEndShift()
    /**
     * Returns -1 when no start has been stored.
     */
    override fun shiftStartTime() = environment.settings().getLong("shift_start", -1L)
    override fun shiftEndTime() = environment.settings().getLong("shift_end", -1L)

    override fun isOnShift(): Boolean {
        return isEnabled.value && isShiftRunning()
    }

    override fun stopEmergency() {
        environment.emergency()?.stop()
    }

    override fun isEmergencyActive(): Boolean {
        return environment.emergency()?.isActive() == true
    }

    private fun saveShiftStart(time: Long) {
        environment.settings().setLong("shift_start", time)
    }

    /**
     * A shift runs when a start is stored and the end is earlier than it. For start 1000 with no
     * end (-1), -1 < 1000, so it runs; with end 1001, it does not.
     */
    private fun isShiftRunning(): Boolean {
        val shiftStart = shiftStartTime()
        if (shiftStart == -1L) return false
        val shiftEnd = shiftEndTime()
        return shiftEnd < shiftStart
    }

    /**
     * Runs on event 67 while a regular start is pending. It puts the shift name into the callsign
     * and falls back to the username when the profile has no name.
     */
    private fun postShiftStarted(activeShift: ShiftRequest) {
        // The app stays connected for the whole shift.
        environment.config().alwaysOn.value = true
        val profile = environment.accounts().current().profile as? UserProfile
        profile?.setCallsign(activeShift.name())
        if (profile != null && profile.getName().isNullOrEmpty()) {
            profile.setName(environment.accounts().current().username)
        }
        environment.events().post(ChannelActionEvent(166))
        // A shift counts as private when it carries a picture of its own. The update call below
        // removes the picture only when it carries none.
        val isPrivate = activeShift.picture() != null || activeShift.thumbnail() != null
        environment.analytics().track(AnalyticsEvent4.ShiftEvents.shiftStarted(activeShift.name(), isPrivate))
        // The fourth argument is true only when the shift has neither a picture nor a thumbnail.
        // The update's outcome is ignored.
        environment.profileUpdater().update(profile, activeShift.picture(), activeShift.thumbnail(), activeShift.picture() == null && activeShift.thumbnail() == null, createUpdateEvents { })

        // Every adhoc contact in recents is left. Then recents are cleared on the background
        // runner and history is deleted, without waiting for either, unlike in `endShift`.
        val staffedIncomingStaffedAdhocs = environment.recents().items()
            .mapNotNull { it.contact as? Adhoc }
        staffedIncomingStaffedAdhocs.forEach {
            environment.adhocs()?.leaveAdhoc(null, it, ContactEvents.AddSource.SHIFT_END)
        }

        val recents = environment.recents()
        environment.backgroundRunner().post { refreshRecents(recents) }

        environment.history()?.deleteMessages(-1, false) { }
    }

    private fun refreshRecents(recents: Recents) {
        recents.clear()
    }

    private fun saveShiftEnd(time: Long) {
        environment.settings().setLong("shift_end", time)
    }

    /**
     * Results posted here with `terminate = false` keep the callback and `activeShift`, so later
     * events can still report to the same listener.
     */
    private fun onEvent(event: Event) {
        when (event.id()) {
            0 -> {
                if (activeShift != null || awaitingStart) {
                    postResult(Shifts.ShiftResult.InProgress, terminate = false)
                }
            }
            1 -> {
                // On the emergency path the start time is saved here. A regular start saves it on
                // event 67.
                if (awaitingStart) {
                    saveShiftStart(TimeUtils.now())
                }
                postResult(Shifts.ShiftResult.SignedIn, terminate = false)
            }
            2 -> {
                if (activeShift != null || awaitingStart) {
                    val signInFailedEvent = event as? SignInFailedEvent
                    if (signInFailedEvent != null) {
                        val error = signInFailedEvent.errorCode
                        // Codes 1, 2 and 50 are ignored. Any other code is reported, and it ends
                        // the attempt when the code is 17 or sign-in is no longer running;
                        // otherwise later events may still arrive.
                        if (error != 1 &&
                            error != 2 &&
                            error != 50) {
                            val recoverable = error == 17 ||
                                              !environment.signInManager().isSigningIn()
                            postResult(Shifts.ShiftResult.Failed(error), terminate = recoverable)
                        }
                    }
                }
            }
            22 -> {
                // Ignored while a regular start is pending. An emergency start stores an end time
                // and reports Cancelled; otherwise Completed is reported.
                if (activeShift == null) {
                    if (awaitingStart) {
                        saveShiftEnd(TimeUtils.now())
                        postResult(Shifts.ShiftResult.Cancelled)
                    } else {
                        postResult(Shifts.ShiftResult.Completed)
                    }
                }
            }
            21 -> {
                // On a shift, the shift ends first. Only after Completed or Failed does the
                // sign-out's `onFinished` run, along with any follow-up sign-in the task carries.
                val signOutEvent = event as? SignOutStartedEvent
                val task = signOutEvent?.taskRunner
                if (shouldRunSignOut(task)) {
                    // EXIT is chosen under the same condition that lets `shouldRunSignOut` accept
                    // an Exit workflow.
                    val isExitApp = task?.type() is WorkflowType.Exit && environment.config().endShiftOnSignOut().value
                    val endShiftMethod = if (isExitApp) {
                        AnalyticsEvent4.Method.EXIT
                    } else {
                        AnalyticsEvent4.Method.OTHER
                    }
                    endShift(endShiftMethod) {
                        when (it) {
                            is Shifts.ShiftResult.Completed, is Shifts.ShiftResult.Failed -> {
                                signOutEvent?.onFinished?.run()
                                signOutEvent?.task?.let {
                                    environment.signInManager().signInWithWorkflow(it.account, it.context, it.workflow)
                                }
                            }
                            else -> { }
                        }
                    }
                }
            }
            152 -> {
                // `awaitingStart` is cleared first, so later emergency events are ignored.
                // Completed is reported when sender mode became enabled, Failed(6) otherwise.
                if (awaitingStart) {
                    awaitingStart = false
                    val emergencyChangeEvent = event as? EmergencySenderModeChangedEvent
                    if (emergencyChangeEvent?.isEnabled == true) {
                        postResult(Shifts.ShiftResult.Completed)
                    } else {
                        postResult(Shifts.ShiftResult.Failed(6))
                    }
                }
            }
            35 -> {
                if (activeShift != null) {
                    // Reports the sign-in manager's retry count while a regular shift is pending,
                    // without ending the attempt.
                    postResult(Shifts.ShiftResult.Reconnecting(environment.signInManager().getRetryCount().toLong()), terminate = false)
                }
            }
            163 -> {
                // The automatic end is posted to the main runner rather than run inside the event
                // handler.
                if (environment.config().endShiftOnSignOut().value &&
                    isEnabled.value &&
                    isOnShift()) {
                    val pump = environment.mainRunner()
                    pump.post(::runAutomaticEnd)
                }
            }
            67 -> {
                // Records the start time, applies the shift's profile and reports Completed, which
                // terminates and clears `activeShift`.
                activeShift?.let {
                    saveShiftStart(TimeUtils.now())
                    postShiftStarted(it)
                    postResult(Shifts.ShiftResult.Completed)
                }
            }
        }
    }

    /**
     * Passes the current callback, so the listener of the last start or end receives the automatic
     * end's results.
     */
    private fun runAutomaticEnd() {
        endShift(AnalyticsEvent4.Method.AUTOMATIC, resultCallback)
    }

    /**
     * False when off shift or when there is no task. An Exit workflow counts only when
     * `endShiftOnSignOut` is set; a SignOut workflow always counts.
     */
    private fun shouldRunSignOut(signOutWorkflow: SignOutTask?): Boolean {
        val workflowType = signOutWorkflow?.type()
        if (!isOnShift() || workflowType == null) {
            return false
        } else if (workflowType is WorkflowType.Exit && environment.config().endShiftOnSignOut().value) {
            return true
        } else if (workflowType is WorkflowType.SignOut) {
            return true
        }
        return false
    }

    /**
     * After a terminating result `lastResult` is null, so this returns null and leaves the
     * callback unchanged.
     */
    override fun reattach(onResult: (Shifts.ShiftResult) -> Unit): Shifts.ShiftResult? =
        lastResult?.also { resultCallback = onResult }

    /**
     * An empty name is never valid. With `requireFullName` set, the name also needs two words
     * separated by whitespace.
     */
    override fun isValidName(name: CharSequence): Boolean {
        val fullNameRequired = environment.config().requireFullName().value
        val isValidName = when {
            name.isEmpty() -> false
            fullNameRequired && !isFullName(name) -> false
            else -> true
        }
        return isValidName
    }

    override fun startShift(shift: ShiftRequest, onResult: (Shifts.ShiftResult) -> Unit) {
        resultCallback = onResult

        val user = shift.name()
        val isEmptyName = user.isEmpty()
        val fullNameRequired = environment.config().requireFullName().value
        val fullName = isFullName(shift.name())
        val deregistrationRequired = isAutoEndEnabled.value
        val noDeregistration = !shift.hasDeregistration()
        val emergencyRequired = environment.config().requireEmergency().value

        // The first matching check wins. Its failure is delivered at once on the caller's thread
        // and terminates, which clears the callback.
        when {
            isEmptyName -> {
                val result = Shifts.ShiftResult.Failed(28)
                postResult(result, needRunner = false)
                return
            }
            fullNameRequired && !fullName -> {
                val result = Shifts.ShiftResult.Failed(44)
                postResult(result, needRunner = false)
                return
            }
            // Fails only when auto end is on, the request has no deregistration and an emergency
            // is required.
            deregistrationRequired && noDeregistration && emergencyRequired -> {
                val result = Shifts.ShiftResult.Failed(46)
                postResult(result, needRunner = false)
                return
            }
        }

        activeShift = shift
        postResult(Shifts.ShiftResult.InProgress, needRunner = false, terminate = false)

        // Sign in once no shift end is pending, or after 20 seconds at most.
        val disposable = CompositeDisposable()
        // `timeout` and `firstOrError` end in an error, and the two-argument subscriber runs on
        // success and on error alike. So sign-in happens either after the pending end finishes or
        // after 20 seconds.
        disposable.add(endPending
            .filter(FalsePredicate())
            .timeout(20, TimeUnit.SECONDS)
            .firstOrError()
            .subscribe { _, _ ->
                val ctx = environment.accounts()
                val account = ctx.current()
                environment.signInManager().signInWithContext(account, null)
                disposable.dispose()
            })
    }

    /**
     * An end one tick after the start makes `isShiftRunning` false. For start 5000 this stores end
     * 5001. Nothing is stored when the start is -1 or 0.
     */
    override fun markShiftEnded() {
        val shiftStart = shiftStartTime()
        if (shiftStart > 0) {
            saveShiftEnd(shiftStart + 1) // An end just after the start marks the shift as over
        }
    }

    /**
     * Setting `endPending` makes a `startShift` called meanwhile wait. The four steps may finish
     * on different threads, hence the `synchronized` blocks.
     */
    override fun endShift(analyticsMethod: AnalyticsEvent4.Method, onResult: ((Shifts.ShiftResult) -> Unit)?) {
        resultCallback = onResult
        endPending.onNext(true)

        val account = environment.accounts().current()
        val prerequisites = EndShiftPrerequisites()
        // Without a history store the flag starts true, so completion does not wait for it.
        prerequisites.historyCleared = environment.history() == null
        environment.history()?.deleteMessages(-1, false) {
            synchronized(prerequisites) {
                prerequisites.historyCleared = true
                markHistoryCleared(prerequisites, analyticsMethod)
            }
        }
        val recents = environment.recents()

        environment.backgroundRunner().post {
            recents.clear()
            synchronized(prerequisites) {
                prerequisites.recentsCleared = true
                markHistoryCleared(prerequisites, analyticsMethod)
            }
        }

        // A clone with an empty callsign is uploaded with the picture removed. The live profile
        // takes the clone's callsign on either outcome, since the callback ignores its Boolean.
        val tempProfile = (account.profile as? BaseProfile)?.clone()
        tempProfile?.setCallsign("")
        environment.profileUpdater().update(tempProfile, null, null, true, createUpdateEvents {
            (account.profile as? UserProfile)?.setCallsign(tempProfile?.getCallsign())
            synchronized(prerequisites) {
                prerequisites.profileUpdated = true
                markHistoryCleared(prerequisites, analyticsMethod)
            }
            // The device connects again without the shift's profile.
            val subscribed = environment.tryConnect(false)
            synchronized(prerequisites) {
                if (!subscribed) {
                    prerequisites.error = true
                }
                prerequisites.subscribed = true
                markHistoryCleared(prerequisites, analyticsMethod)
            }
        })
    }

    /**
     * Called by every step, but it does its work only on the call that sets the last of the four
     * flags.
     */
    private fun markHistoryCleared(prerequisites: EndShiftPrerequisites, analyticsMethod: AnalyticsEvent4.Method) {
        if (!prerequisites.isComplete()) return

        saveShiftEnd(TimeUtils.now())
        // Failed(6) terminates and clears the callback, yet the end still goes on to sign-out. A
        // Completed result is left to event 22 in `onEvent`.
        if (prerequisites.error) {
            postResult(Shifts.ShiftResult.Failed(6))
        }
        endPending.onNext(false)
        environment.analytics().track(AnalyticsEvent4.ShiftEvents.shiftEnded(analyticsMethod))
        environment.signInManager().signOut()
    }

    private fun createUpdateEvents(doNext: ((Boolean) -> Unit)? = null): NetworkProfileUpdateEvents {
        return ProfileUpdateCallback(doNext)
    }

    /**
     * Does nothing for a contact that is not in recents. The caption is the text of the contact's
     * last history item, or empty, and the rebuilt entry's activity time is moved to now.
     */
    override fun updateRecent(contact: Contact, lastKnownDisplayName: String) {
        val item = contact.history()?.lastOrNull()
        val recent = environment.recents().find(contact) ?: return
        val caption = item?.getText() ?: ""
        val c = RecentsItem(
            32768, contact.getId(),
            recent.lastActivityTime, true, null,
            contact.getType(), contact.getName(), lastKnownDisplayName,
            caption
        )
        c.setStatusAt(0, c.timestamp())
        c.setLastActivityTime(TimeUtils.now())
        c.contact = contact
        environment.recents().add(c)
    }

    override fun checkEmergencyShift() {
        // False when there is no emergency module. A refusal posts Failed(45) through the main
        // runner, which terminates.
        awaitingStart = environment.emergency()?.isTriggerAllowed(EmergencyTrigger.SHIFT_START) ?: false
        if (!awaitingStart) {
            postResult(Shifts.ShiftResult.Failed(45))
        }
    }

    /**
     * The outcome arrives later through events 152 or 22 in `onEvent`.
     */
    override fun startEmergencyShift(onResult: (Shifts.ShiftResult) -> Unit) {
        resultCallback = onResult
        awaitingStart = true
        environment.emergency()?.start(EmergencyTrigger.SHIFT_START)
    }

    /**
     * Cancels a running sign-in, or else resets an authenticated connection. Cancelled is
     * delivered at once and terminates.
     */
    override fun cancel() {
        if (environment.signInManager().isSigningIn()) {
            environment.signInManager().cancelSignIn()
        } else if (environment.signInManager().isAuthenticatedConnected) {
            environment.signInManager().resetSignIn()
        }
        activeShift = null
        awaitingStart = false
        postResult(Shifts.ShiftResult.Cancelled, needRunner = false)
    }

    private fun isFullName(name: CharSequence): Boolean {
        // Matches a run of non-whitespace, then whitespace, then non-whitespace anywhere in the
        // text. "Ann Lee" matches; "Ann" and " Ann " do not.
        val primaryNameWithSecondaryName = """\S+\s+\S+"""
        return primaryNameWithSecondaryName.toRegex().containsMatchIn(name)
    }

    /**
     * With `needRunner` set, the call reposts itself to the main runner with `needRunner` false.
     */
    private fun postResult(
        result: Shifts.ShiftResult,
        needRunner: Boolean = true,
        terminate: Boolean = true
    ) {
        if (needRunner) {
            val dispatcher = environment.mainRunner()
            dispatcher.post { postResult(result, needRunner = false, terminate = terminate)}
            return
        }
        // A result equal to `lastResult` is not delivered again, but `terminate` still applies.
        if (lastResult != result) {
            resultCallback?.invoke(result)
            lastResult = result
        }
        // Terminating leaves `awaitingStart` unchanged; only `cancel`, `checkEmergencyShift` and
        // event 152 reset it.
        if (terminate) {
            resultCallback = null
            lastResult = null
            activeShift = null
        }
    }

    /**
     * The event subscription is kept for the controller's lifetime. The message filter passes when
     * shared devices are enabled or the current profile belongs to a shift manager.
     */
    init {
        environment.events().subscribe(::onEvent)
        environment.setMessageFilter {
            isEnabled.value || (environment.accounts().current().profile as? UserProfile)?.isShiftManager() == true
        }
    }
}
