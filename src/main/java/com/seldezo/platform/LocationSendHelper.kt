package com.seldezo.platform

import android.location.Address
import android.location.Geocoder
import com.seldezo.client.core.SendCommand
import com.seldezo.contacts.Contact
import com.seldezo.core.CoreServices
import com.seldezo.core.Logger
import com.seldezo.core.PowerManager
import com.seldezo.di.ForegroundScope
import com.seldezo.location.LocationError
import com.seldezo.location.LocationFix
import com.seldezo.location.LocationManager
import com.seldezo.location.LocationManagerCallback
import com.seldezo.location.SendLocationHelper
import com.seldezo.location.SendLocationHelperEvents
import com.seldezo.util.Runner
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * All public entry points post to uiRunner, so fix state, timer id and listener fields are only
 * touched on that runner.
 */
class LocationSendHelper @Inject constructor(
    private val locationManager: LocationManager,
    private val logger: Logger,
    @ForegroundScope val uiRunner: Runner
) : SendLocationHelper, PowerManager.PowerManagerTimerCallback {
    companion object {
        private const val LOG_PREFIX = "(LOCATION)"
        /**
         * Sends the best saved fix, or a last known location, 20 s after the timer starts.
         */
        private const val TIMEOUT_MS = 20000L
        /**
         * A live fix this accurate or better is sent at once and ends the request.
         */
        private const val GOOD_ACCURACY_METERS = 70.0
        /**
         * Fixes less accurate than this are never sent, not even on timeout.
         */
        private const val MAX_ACCURACY_METERS = 500.0
    }

    override fun scheduleTimeout() {
        uiRunner.post { startTimeoutTimer() }
    }

    override fun requestLocation(contact: Contact, events: SendLocationHelperEvents, startTimeoutTimer: Boolean) {
        uiRunner.post { startFix(contact, events, startTimeoutTimer) }
    }

    override fun cancel() {
        uiRunner.post { cancelFix() }
    }

    override fun onTimer(id: Long) {
        uiRunner.post { onTimeout(id) }
    }

    // Never call directly, always postLocation().
    private fun handleLocation(location: LocationFix) {
        if (sent) {
            return
        }

        logger.logDebug("$LOG_PREFIX Received $location")
        val accuracy = location.accuracy
        // A fix that is not live, or is worse than 70 m, is only kept as a fallback for the
        // timeout.
        if ((accuracy > GOOD_ACCURACY_METERS) || !location.isLive) {
            // Not good enough, see if we have alternative options.
            val last = lastLocation
            // && binds tighter than ||: drop when a saved fix exists and this one is not better,
            // or when this one fails isAcceptable.
            if ((last != null) && !location.isBetterThan(last) || !isAcceptable(location)) {
                val quality = if (location.isStale) "too old" else "inaccurate"
                logger.logWarning("$LOG_PREFIX Dropping it ($quality)")
                return
            }

            logger.logDebug("$LOG_PREFIX Saving it")
            lastLocation = location
            return
        }

        // This location is pretty good, submit it.
        logger.logDebug("$LOG_PREFIX Sending $location")
        // Set before submitting so later fixes and the pending timeout return early.
        sent = true
        submitLocation(location)
    }

    // Called by location manager callback.
    private fun forwardLocation(location: LocationFix) {
        // Tell the LocationSendHelper context to handle this.
        postLocation(location)
    }

    // Called by location manager callback.
    private fun forwardLocationError(error: LocationError) {
        // An error only notifies the listener; the callback stays registered and the timer keeps
        // running.
        onLocationError(error)
    }

    // Never call directly, always onTimer().
    private fun onTimeout(id: Long) {
        // Case: The send is finished.
        // Case: A different timer is active.
        if (sent || (timeoutTimerId != id)) {
            return
        }

        logger.logWarning("$LOG_PREFIX Timed out")

        // The timeout expired. If we've found a good location before, submit it. If not, check if we have a last known location.
        var location = lastLocation
        if (location == null) {
            // Try to fall back to the last know location.
            val last = locationManager.getLastKnownLocation()
            if (last != null) {
                logger.logDebug("$LOG_PREFIX Found $last")
                if (isAcceptable(last)) {
                    location = last
                } else {
                    logger.logWarning("$LOG_PREFIX Dropping it (${if (last.isStale) "too old" else "inaccurate"})")
                }
            } else {
                logger.logWarning("$LOG_PREFIX No last known location")
            }
        }

        if (location != null) {
            logger.logDebug("$LOG_PREFIX Sending $location")
            sent = true
            submitLocation(location)
        } else {
            // No location to submit. Report timeout.
            val c = contact
            val e = events?.get()
            if ((c != null) && (e != null)) {
                e.onLocationTimeout(this, c)
            }
        }
    }

    // Id of the running timeout timer, 0 when there is none.
    private var timeoutTimerId = 0L

    // Callback registered with the location manager while a fix is in progress.
    private var locationCallback: LocationManagerCallback? = null
    private var contact: Contact? = null
    private var events: WeakReference<SendLocationHelperEvents>? = null
    private var sent = false
    private var lastLocation: LocationFix? = null

    private fun sendLocationUpdate(location: LocationFix) {
        val accessors = CoreServices.accessors
        if (!accessors.accounts.current().canSendLocationUpdates() || !accessors.config.sendLocationUpdates().value) {
            return
        }

        val command = SendCommand(accessors.networkCoreEnvironment, location)
        // The completion block runs on uiRunner.
        command.execute(uiRunner) {
            if (command.isSuccessful()) {
                logger.logDebug("$LOG_PREFIX Sent location update $location")
            } else {
                logger.logWarning("$LOG_PREFIX Failed to send location update in " + command.getDuration())
            }
        }
    }

    private fun submitLocation(location: LocationFix) {
        // Runs reverseGeocode in the background because Geocoder lookups block.
        CoreServices.accessors.powerManager.runInBackground(
            { reverseGeocode(location) },
            "send location update"
        )
    }

    /**
     * Only one timer runs at a time, so repeated requests keep the first 20 s deadline.
     */
    private fun startTimeoutTimer() {
        // Keep the timer that is already running.
        if (timeoutTimerId != 0L) {
            return
        }

        timeoutTimerId = CoreServices.accessors.powerManager.startTimer(TIMEOUT_MS, this, "send location")
    }

    /**
     * A request made while a fix is running is ignored, including its contact and events.
     */
    private fun startFix(contact: Contact, events: SendLocationHelperEvents, startTimeoutTimer: Boolean) {
        // Case: The previous location fix is still in progress
        if (locationCallback != null) {
            return
        }

        // Remember contact and callback.
        this.contact = contact
        sent = false
        // Weakly held: if the listener is collected, later results are dropped without notice.
        this.events = WeakReference(events)

        // Start timeout timer.
        if (startTimeoutTimer) {
            // Posts again, so the timer starts on a later run of uiRunner, not here.
            scheduleTimeout()
        }

        // Register a location callback.
        val callback = FixCallback(this)
        locationManager.addCallback(callback)
        locationCallback = callback

        // All set.
        events.onLocationRequested(this, contact)
        logger.logDebug("$LOG_PREFIX Getting a location fix")
    }

    private fun postLocation(location: LocationFix) {
        uiRunner.post { handleLocation(location) }
    }

    private fun onLocationError(error: LocationError) {
        uiRunner.post { notifyLocationError(error) }
    }

    /**
     * Clearing the timer id makes a tick that is already queued do nothing in onTimeout.
     */
    private fun cancelFix() {
        val cb = locationCallback
        if (cb != null) {
            locationManager.removeCallback(cb)
            logger.logDebug("$LOG_PREFIX Canceling location fix")
        }

        locationCallback = null

        // Cancel timeout timer.
        if (timeoutTimerId != 0L) {
            CoreServices.accessors.powerManager.stopTimer(timeoutTimerId)
            timeoutTimerId = 0L
        }

        // Forget events.
        contact = null
        events = null
        lastLocation = null
    }

    private fun isAcceptable(location: LocationFix): Boolean {
        // For example, a 300 m fix that is not live but also not stale passes, and any 600 m fix
        // fails.
        return (location.accuracy <= MAX_ACCURACY_METERS) && (location.isLive || !location.isStale)
    }

    private fun notifyLocationError(error: LocationError) {
        val c = contact
        val e = events?.get()
        if ((c != null) && (e != null)) {
            e.onLocationError(this, c, error)
        }
    }

    private fun reverseGeocode(location: LocationFix) {
        val accessors = CoreServices.accessors
        val languageManager = accessors.languageManager

        // Keep the values that are passed to the UI thread.
        val latitude = location.latitude
        val longitude = location.longitude
        val accuracy = location.accuracy

        // Submit location update to the network.
        sendLocationUpdate(location)

        // Do this only if the device supports geocoding
        var title: String? = null
        if (Geocoder.isPresent()) {
            val geocoder = Geocoder(accessors.context)
            try {
                // Asks for at most one address.
                val addresses: List<Address?>? = geocoder.getFromLocation(
                    location.latitude,
                    location.longitude,
                    1
                )
                val address = if ((addresses != null) && (addresses.size > 0)) addresses[0] else null
                if (address != null) {
                    // Build address using thoroughfare sub-thoroughfare and locality
                    val subthoroughfare = address.subThoroughfare
                    val thoroughfare = address.thoroughfare
                    val locality = address.locality

                    // Build address using first address line
                    val addressLine = address.getAddressLine(0)
                    // With subThoroughfare "12", thoroughfare "Main St" and locality
                    // "Springfield", the title is "12 Main St" + delimiter + "Springfield".
                    // Without both street and locality, it falls back to the first address line.
                    if (!StringUtils.isEmpty(thoroughfare) && !StringUtils.isEmpty(locality)) {
                        val streetName = (if (!StringUtils.isEmpty(subthoroughfare)) (subthoroughfare + ' ') else "") + thoroughfare
                        val delimiter = languageManager.getString("send_location_address_delimiter")
                        title = streetName + delimiter + locality
                    } else if (!StringUtils.isEmpty(addressLine)) {
                        title = addressLine
                    }
                }
            } catch (t: Throwable) {
                // Geocoding failures leave the location without an address.
            }
        }

        // Notify the UI of the reverse-geocoded location.
        uiRunner.post { notifyLocationFix(latitude, longitude, title, accuracy) }
    }

    /**
     * If the fix was cancelled while geocoding ran, contact is null and nothing is delivered.
     */
    private fun notifyLocationFix(latitude: Double, longitude: Double, reverseGeocodedLocation: String?, accuracy: Double) {
        val c = contact
        val e = events?.get()
        if ((c != null) && (e != null)) {
            e.onLocationReceived(this, c, latitude, longitude, reverseGeocodedLocation, accuracy)
        }
    }

    /**
     * Holds the helper strongly for as long as the location manager keeps this callback.
     */
    class FixCallback(private val helper: LocationSendHelper) : LocationManagerCallback {
        override fun onLocation(location: LocationFix) {
            helper.forwardLocation(location)
        }

        override fun onError(error: LocationError) {
            helper.forwardLocationError(error)
        }
    }
}
