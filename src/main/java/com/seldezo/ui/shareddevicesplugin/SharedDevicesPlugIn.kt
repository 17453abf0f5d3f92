/*
 * Ties the shared-devices shift rules into the plug-in host. start wires a ProfileChangeWatcher, a
 * ShiftCanceler, a reboot check and event subscriptions, and stop tears the same pieces down.
 * Events 174, 168 and 169, resumes and finished end-shift calls all lead into showStartShiftScreen
 * or disconnectClient. Both act only when shifts are enabled and the current state allows it. The
 * menu hooks swap the sign-out entry for an end-shift entry, and while a shift runs they put a
 * confirmation dialog in front of exit and end shift. environment is lateinit, so start must run
 * before any other member.
 */
package com.seldezo.ui.shareddevicesplugin

import android.content.DialogInterface
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import com.seldezo.analytics.AnalyticsEvent4
import com.seldezo.core.AppServices
import com.seldezo.core.R
import com.seldezo.core.shareddevices.Shifts
import com.seldezo.events.Event
import com.seldezo.platform.ClientHolder
import com.seldezo.plugins.PlugIn
import com.seldezo.plugins.PlugInBackAction
import com.seldezo.plugins.PlugInEnvironment
import com.seldezo.plugins.PlugInMenu
import com.seldezo.plugins.PlugInScreenRequest
import com.seldezo.ui.PopupDialog
import com.seldezo.ui.ViewUtils
import com.seldezo.ui.SeldezoActivity
import com.seldezo.ui.shareddevices.ProfileChangeWatcher
import com.seldezo.util.TimeUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.kotlin.addTo

class SharedDevicesPlugIn : PlugIn, PlugInMenu {

    private lateinit var environment: PlugInEnvironment

    private var devicesController: ProfileChangeWatcher? = null
    private var shiftCanceler: ShiftCanceler? = null

    /**
     * Set only from the contact count subscription; while it is false, showStartShiftScreen does
     * nothing.
     */
    private var hasDevices = false

    /**
     * Holds the event and count subscriptions made in start; stop disposes all of them at once.
     */
    private val disposables = CompositeDisposable()

    override fun start(environment: PlugInEnvironment, onComplete: () -> Unit) {
        environment.logger().info("$logPrefix Starting")
        this.environment = environment

        devicesController = ProfileChangeWatcher(environment.shifts(), environment.config(), environment.events()).also { it.start() }
        shiftCanceler = ShiftCanceler(environment).also { it.start() }

        // Runs before any subscription is made, so a restart during a shift is reported to shifts
        // before these subscriptions can end or start one.
        checkForRebootWithoutEndingShift()

        val events = environment.events()
        events.subscribeToCode(174) { event ->
            onStartShiftRequested(event)
        }.addTo(disposables)
        events.subscribeToCode(168) { event ->
            onChargeStarted(event)
        }.addTo(disposables)
        events.subscribeToCode(169) { event ->
            onChargeStopped(event)
        }.addTo(disposables)
        // Only records whether the shared account lists any contact. A later count does not show
        // the start screen by itself; the next resume or shift event does.
        environment.contactList?.countObservable()?.subscribe(
            object : Consumer<Int> {
                override fun accept(t: Int) {
                    setDevicesPresent(this@SharedDevicesPlugIn, t > 0)
                }
            }
        )?.addTo(disposables)
        // Nothing here waits for a first contact count before reporting completion to the host.
        onComplete()
    }

    override fun stop() {
        devicesController?.stop()
        shiftCanceler?.stop()
        disposables.dispose()
    }

    override fun onResume() {
        showStartShiftScreen()
    }

    override fun onPrepareMenu(menu: Menu) {
        // An empty menu is left as it is, so no end-shift entry is added to it.
        if (menu.size() <= 0) {
            return
        }
        if (environment.shifts().isEnabled.value != true) {
            return
        }
        // The end-shift entry gets the sign-out entry's index as its order value, and sign-out is
        // then removed. For example, sign-out at index 3 gives order 3. Without sign-out the entry
        // takes the exit entry's index, and with neither it takes order 100.
        val n = menu.size()
        var exitPosition = 100
        var addedAtPosition = false
        var i = 0
        while (i < n) {
            val item = menu.getItem(i)
            if (item.itemId == R.id.menu_sign_out) {
                addEndShiftMenuItem(menu, i)
                addedAtPosition = true
            } else if (item.itemId == com.seldezo.R.id.menu_exit) {
                exitPosition = i
            }
            i++
        }
        menu.removeItem(R.id.menu_sign_out)
        if (!addedAtPosition) {
            addEndShiftMenuItem(menu, exitPosition)
        }
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        // Exit is intercepted only while a shift is running; otherwise returning false leaves it
        // to the host. A null requireShiftEnd value counts as required and shows the dialog.
        when (item.itemId) {
            com.seldezo.R.id.menu_exit -> {
                if (environment.shifts().isShiftStarted()) {
                    val config = environment.config()
                    if (config.requireShiftEnd().value == false) {
                        AppServices.appController().exit()
                    } else {
                        showConfirmEndShiftDialog { AppServices.appController().exit() }
                    }
                    return true
                }
            }
            // With a shift running, confirming ends it and the start screen is offered again.
            // Without a running shift, the entry acts as sign-out and disconnects the client.
            R.id.menu_end_shift -> {
                if (environment.shifts().isShiftStarted()) {
                    showConfirmEndShiftDialog { endShiftFromButton(this) }
                } else {
                    endShiftAndDisconnect(AnalyticsEvent4.Method.BUTTON)
                }
                return true
            }
        }
        return false
    }

    /**
     * The result callback re-runs the start-screen checks whatever the result is, so the next
     * shift can be started.
     */
    private fun endShift(method: AnalyticsEvent4.Method) {
        environment.shifts().endShift(method) { result ->
            onShiftStateChanged(this, result)
        }
    }

    /**
     * Disconnects only after endShift reports back, or at once when no shift is running.
     */
    private fun endShiftAndDisconnect(method: AnalyticsEvent4.Method) {
        if (environment.shifts().isShiftStarted()) {
            environment.shifts().endShift(method) { result ->
                onShiftEnded(this, result)
            }
        } else {
            disconnectClient()
        }
    }

    private fun checkForRebootWithoutEndingShift() {
        val config = environment.config()
        // The return inside run leaves the whole function because run is inline. So
        // onDeviceRestart is reached only when shifts must be ended and the uptime is not past the
        // one stored when the start screen was shown. Example: stored 500000 ms and current uptime
        // 120000 ms after a reboot, so the restart is reported.
        run {
            if (config.requireShiftEnd().value == false) {
                return
            }
            val uptime = TimeUtils.elapsedRealtime()
            if (uptime > config.getLong("shiftStartDeviceUpTime")) {
                // No new reboot since shift started
                return
            }
            environment.logger().info("$logPrefix Detected device restart")
        }
        environment.shifts().onDeviceRestart()
    }

    private fun addEndShiftMenuItem(menu: Menu, position: Int) {
        val language = environment.language()
        val title = language.getString(if (environment.shifts().isShiftStarted()) "start_shift_end_shift" else "menu_sign_out")
        menu.add(
            Menu.NONE,
            R.id.menu_end_shift,
            position,
            title
        )
    }

    /**
     * Nothing is shown when there is no current activity, so in that case positive never runs.
     */
    private fun showConfirmEndShiftDialog(positive: Function0<Unit>) {
        val language = environment.language()
        val title = language.getString("confirm_end_shift_title")
        val message = language.getString("confirm_end_shift_message")
        val ok = language.getString("confirm_end_shift_now")
        val cancel = language.getString("button_cancel")

        val activity = SeldezoActivity.getCurrent() ?: return
        val dialog = PopupDialog(true, true, true)
        dialog.setMessage(message)
        dialog.createDialog(activity, title, null)
        dialog.setPositiveButton(ok, null, DialogInterface.OnClickListener { _, _ -> positive.invoke() })
        // Cancel only dismisses the dialog, and the shift stays as it was.
        dialog.setNegativeButton(cancel, null, DialogInterface.OnClickListener { _, _ -> dialog.dismiss() })
        dialog.show()
        ViewUtils.styleDialog(dialog.getDialog(), true)
    }

    private fun endShiftFromButton(p: SharedDevicesPlugIn) {
        p.endShift(AnalyticsEvent4.Method.BUTTON)
    }

    private fun showStartShiftScreen() {
        if (environment.shifts().isEnabled.value != true) {
            return
        }
        // The screen is requested only when no shift is running, no StartShiftViewModel is active
        // and the last contact count was above zero. The active check keeps a second screen from
        // being requested while one is up.
        if (environment.shifts().isShiftStarted() || StartShiftViewModel.isAnyActive() || !hasDevices) {
            return
        }
        // Remembered so that a device restart during the shift can be detected
        environment.config().setLong("shiftStartDeviceUpTime", TimeUtils.elapsedRealtime())
        val request = PlugInScreenRequest(
            StartShiftViewModel::class.java,
            StartShiftViewBinding::class.java,
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP,
            PlugInBackAction.exit
        )
        environment.logger().info("$logPrefix Showing the start shift screen")
        environment.screens().show(request)
    }

    private fun disconnectClient() {
        // Does nothing without a client or when the client is already signed out. Auto sign-in is
        // switched off before signOut and resetState run.
        val client = ClientHolder.getClient() ?: return
        if (client.isSignedOut()) {
            return
        }

        client.setAutoSignIn(false)
        client.signOut()
        client.resetState()
    }

    private fun onStartShiftRequested(event: Event) {
        showStartShiftScreen()
    }

    /**
     * Ends the shift without disconnecting; the result callback then offers the start screen
     * again.
     */
    private fun onChargeStarted(event: Event) {
        endShift(AnalyticsEvent4.Method.CHARGE)
    }

    /**
     * Unlike the 168 path, this one also signs the client out once the shift has ended.
     */
    private fun onChargeStopped(event: Event) {
        endShiftAndDisconnect(AnalyticsEvent4.Method.CHARGE)
    }

    /**
     * shiftResult is ignored, so every outcome leads to the same follow-up.
     */
    private fun onShiftStateChanged(plugIn: SharedDevicesPlugIn, shiftResult: Shifts.ShiftResult) {
        plugIn.showStartShiftScreen()
    }

    private fun onShiftEnded(plugIn: SharedDevicesPlugIn, shiftResult: Shifts.ShiftResult) {
        plugIn.disconnectClient()
    }

    /**
     * Called only from the count subscription made in start.
     */
    private fun setDevicesPresent(plugIn: SharedDevicesPlugIn, present: Boolean) {
        plugIn.hasDevices = present
    }

    private companion object {
        private const val logPrefix = "(SharedDevicesPlugIn)"
    }
}
