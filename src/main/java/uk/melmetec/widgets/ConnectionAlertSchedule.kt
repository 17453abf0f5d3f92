/*
 * Rate-limits warnings while alerts are enabled and the user is on duty. next returns connection
 * at most every 15 s while unhealthy and battery every 30 s below 10%, with connection first and
 * nothing while audio plays. shouldFlash allows one LED flash per 10 s.
 */
package uk.melmetec.widgets

class ConnectionAlertSchedule {
    var connectionDue = 0L
    var batteryDue = 0L
    private var ledDue = 0L
    private var ledHealthy: Boolean? = null

    fun shouldFlash(now: Long, healthy: Boolean): Boolean {
        if (ledHealthy != healthy) {
            ledHealthy = healthy
            // A change of health state lets the next flash happen at once.
            ledDue = 0L
        }
        if (now < ledDue) return false
        ledDue = now + 10_000L
        return true
    }

    fun next(now: Long, enabled: Boolean, duty: Boolean, healthy: Boolean, battery: Double, playing: Boolean): String? {
        if (!enabled || !duty) {
            connectionDue = 0L
            batteryDue = 0L
            return null
        }
        // A negative reading counts as unknown, never low; for example 0.05 is low and 0.1 is not.
        val lowBattery = battery >= 0.0 && battery < 0.1
        if (!lowBattery) batteryDue = 0L
        if (healthy) connectionDue = 0L
        if (playing) return null
        if (!healthy && now >= connectionDue) {
            connectionDue = now + 15_000L
            return "connection"
        }
        if (lowBattery && now >= batteryDue) {
            batteryDue = now + 30_000L
            return "battery"
        }
        return null
    }
}
