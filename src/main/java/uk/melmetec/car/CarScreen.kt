/*
 * Polls a "car/snapshot" request every 10 s and keeps the returned JSON as the single state from
 * which the selected incident, the unit markers and the map destination are derived. Pending or
 * allocated incidents are pushed once each as a detail pane, and a chosen action goes back as a
 * "response" request, after which polling resumes at once. Navigation starts from the action strip
 * or from a geo NAVIGATE intent and fetches a route. Each later GPS fix is matched against that
 * route to update the host trip, spoken prompts and an ongoing notification. A snapshot older than
 * 30 s, or a fix older than 20 s or less accurate than 65 m, ends navigation.
 */
package uk.melmetec.car

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import androidx.car.app.AppManager
import androidx.car.app.CarContext
import androidx.car.app.CarToast
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.ActionStrip
import androidx.car.app.model.CarIcon
import androidx.car.app.model.DateTimeWithZone
import androidx.car.app.model.Distance
import androidx.car.app.model.ItemList
import androidx.car.app.model.ListTemplate
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.Pane
import androidx.car.app.model.PaneTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import androidx.car.app.navigation.NavigationManager
import androidx.car.app.navigation.NavigationManagerCallback
import androidx.car.app.navigation.model.Destination
import androidx.car.app.navigation.model.Maneuver
import androidx.car.app.navigation.model.NavigationTemplate
import androidx.car.app.navigation.model.RoutingInfo
import androidx.car.app.navigation.model.Step
import androidx.car.app.navigation.model.TravelEstimate
import androidx.car.app.navigation.model.Trip
import androidx.car.app.notification.CarAppExtender
import androidx.car.app.notification.CarNotificationManager
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.io.File
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlin.math.max
import org.json.JSONObject

/**
 * Serves as the root screen, observes its own lifecycle so that onDestroy can release everything,
 * and takes GPS updates directly as the LocationListener.
 */
class CarScreen(context: CarContext) : Screen(context), DefaultLifecycleObserver, LocationListener {
    private val map = CarMap()
    private val gps = context.getSystemService(LocationManager::class.java)
    private val nav = context.getCarService(NavigationManager::class.java)
    /**
     * Reposts itself every 10 s until closed is set. init posts it once and onDestroy removes it.
     */
    private val tick = object : Runnable { override fun run() {
        if (!closed) {
            poll()
            CarConnection.main.postDelayed(this, 10_000)
        }
    } }
    /**
     * Registered in CarConnection.listeners. It drops the snapshot and both in-flight flags,
     * returns to the root screen, and forgets shown allocations so they can prompt again. It then
     * polls at once. Clearing fetching lets that poll run even if an earlier snapshot request is
     * still outstanding.
     */
    private val reset = {
        data = JSONObject(); updated = 0L; fetching = false; acting = false
        screenManager.popToRoot(); shownAllocations.clear(); stopNavigation()
        map.units = emptyList(); map.draw(); invalidate(); poll()
    }
    private var speech: TextToSpeech? = null
    private var data = JSONObject()
    private var updated = 0L
    private var fetching = false
    private var acting = false
    private var closed = false
    /**
     * Incident ids already pushed automatically as incoming allocations, so each opens by itself
     * at most once until reset clears the set.
     */
    private val shownAllocations = mutableSetOf<String>()
    /**
     * Text for the message template whenever the snapshot is not fresh. poll replaces it with the
     * sign-on state or the request failure.
     */
    private var error = "Open MelmeTec on your phone to sign on."
    private var fix: Location? = null
    /**
     * Latitude and longitude of the route target. It is set by startNavigation and cleared by
     * stopNavigation.
     */
    private var to: DoubleArray? = null
    private var navigating = false
    private var routing = false
    /**
     * Incremented by every calculate and stopNavigation. A route reply carrying an older
     * generation is ignored, so stopping or rerouting discards replies still in flight.
     */
    private var routeGeneration = 0
    private var lastFix = 0L
    private var lastRoute = 0L
    private var steps: List<JSONObject> = emptyList()
    /**
     * Last matched position along the route, fed back into CarRouteProgress.match as the starting
     * point of the next match.
     */
    private var along = 0.0
    /**
     * Index of the step last matched, or -1 before the first matched fix. onGetTemplate clamps it
     * into steps.indices, so -1 shows step 0.
     */
    private var announced = -1
    /**
     * A "step:phase" key for the last spoken prompt, so each phase of each step is spoken only
     * once. For example, "3:soon" is spoken and then "3:now".
     */
    private var announcedPhase = ""
    /**
     * Route totals from the reply. Remaining time is derived by scaling totalSeconds by the share
     * of totalMeters still left.
     */
    private var totalMeters = 0.0
    private var totalSeconds = 0.0
    private var remainingMeters = 0.0
    private var turnMeters = 0.0

    init {
        lifecycle.addObserver(this)
        CarConnection.listeners += reset
        // NAVIGATE intents reach handleIntent only while this screen exists, because onDestroy
        // clears the handler.
        CarIntents.handler = { handleIntent(it) }
        map.cacheDirectory = java.io.File(context.cacheDir, "car-map-tiles")
        context.getCarService(androidx.car.app.AppManager::class.java).setSurfaceCallback(map)
        // The host can end navigation on its own, and this clears the route state just as the stop
        // button does.
        nav.setNavigationManagerCallback(object : NavigationManagerCallback {
            override fun onStopNavigation() { stopNavigation(); invalidate() }
        })
        speech = TextToSpeech(context) { status ->
            if (status == TextToSpeech.SUCCESS) speech?.setLanguage(Locale.UK)
            speech?.setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build())
        }
        // Location updates start only when fine location was already granted. Otherwise fix stays
        // null and navigation can never pass the GPS check.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Updates come about every 1 s, even while the car stands still. A revoked permission
            // is ignored, leaving the map without a position.
            try { gps.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1_000, 0f, this) } catch (_: SecurityException) {}
        }
        // Channel used by the ongoing turn notification in onLocationChanged. Low importance keeps
        // it from alerting on each update.
        context.getSystemService(NotificationManager::class.java).createNotificationChannel(NotificationChannel("melmetec-car-navigation", "Car navigation", NotificationManager.IMPORTANCE_LOW))
        CarConnection.main.post(tick)
    }

    private val jobs get() = data.objects("jobs")
    /**
     * Falls back to the first job when selectedId matches none, so a job is shown whenever the
     * snapshot has any.
     */
    private val job get() = jobs.firstOrNull { it.optString("id") == selectedId } ?: jobs.firstOrNull()
    /**
     * Fresh means the snapshot is under 30 s old, signed_on is true and no response is in flight.
     * While acting is true, the screen therefore shows only the message template.
     */
    private val fresh get() = System.currentTimeMillis() - updated < 30_000 && data.optBoolean("signed_on") && !acting
    var selectedId = ""

    /**
     * Marks the screen closed first, so request callbacks that arrive later return early. It then
     * detaches from every shared registry and source.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        closed = true
        CarIntents.handler = null
        CarConnection.main.removeCallbacks(tick)
        CarConnection.listeners -= reset
        gps.removeUpdates(this)
        stopNavigation()
        speech?.shutdown()
        map.close()
    }

    private fun poll() {
        // Navigation ends when the GPS fix is missing, stale or inaccurate.
        if (navigating && (fix == null || System.currentTimeMillis() - fix!!.time > 20_000 || fix!!.accuracy > 65f)) {
            stopNavigation()
            CarToast.makeText(carContext, "GPS signal lost. Start navigation again when your position returns.", CarToast.LENGTH_LONG).show()
        }
        // Only one snapshot request runs at a time. A tick that arrives while one is pending is
        // skipped.
        if (fetching || closed) return
        fetching = true
        CarConnection.request("car/snapshot") { response, failure ->
            if (closed) return@request
            fetching = false
            // Captured before data is replaced. Any change to the selected job's JSON text, such
            // as a new response status, stops navigation.
            val wasJob = job
            if (response != null) {
                data = response; updated = System.currentTimeMillis()
                error = if (data.optBoolean("signed_on")) "Available" else "Sign on duty using your phone."
            } else {
                // Setting updated to 0 makes fresh false, so a failed poll shows the failure text
                // and clears the map units.
                updated = 0L; error = failure ?: "Connection unavailable"
            }
            if (!fresh || job?.toString() != wasJob?.toString()) stopNavigation()
            if (!fresh) screenManager.popToRoot()
            map.units = if (fresh) data.objects("units") else emptyList()
            map.destination = if (fresh) job?.optJSONObject("location")?.point() else null
            map.draw()
            invalidate()
            if (fresh) {
                // The first pending or allocated job not yet shown. It is pushed only while this
                // screen is on top and is marked only when pushed, so a job hidden behind a pane
                // is retried on later polls.
                val incoming = jobs.firstOrNull { it.optString("response") in listOf("pending", "allocated") && it.optString("id") !in shownAllocations }
                if (incoming != null && screenManager.top === this) {
                    stopNavigation(); selectedId = incoming.optString("id"); shownAllocations += selectedId
                    showJob(incoming)
                }
            }
        }
    }

    override fun onGetTemplate(): Template {
        // Without a fresh snapshot, a plain message replaces the whole navigation template,
        // including its action strip.
        if (!fresh) return MessageTemplate.Builder(error).setTitle("MelmeTec").setHeaderAction(Action.APP_ICON).build()
        val action = ActionStrip.Builder()
        job?.let { selected ->
            action.addAction(action(selected.optString("response").replace('_', ' ').take(20)) { showJob(selected) })
            action.addAction(action("Incident") { if (jobs.size > 1) showJobs() else showJob(selected) })
            action.addAction(Action.Builder().setIcon(CarIcon.Builder(IconCompat.createWithResource(carContext, if (navigating) android.R.drawable.ic_media_pause else android.R.drawable.ic_menu_directions)).build())
                .setOnClickListener { if (navigating) stopNavigation() else startNavigation(); invalidate() }.build())
        } ?: action.addAction(action("Available") {})
        val navigation = NavigationTemplate.Builder().setActionStrip(action.build())
        // A route request in flight shows a loading state. Otherwise, while navigating, the step
        // at announced is shown with the distance to its turn.
        if (routing) navigation.setNavigationInfo(RoutingInfo.Builder().setLoading(true).build())
        else if (navigating && steps.isNotEmpty()) navigation.setNavigationInfo(RoutingInfo.Builder()
            .setCurrentStep(Step.Builder(steps[announced.coerceIn(steps.indices)].optString("instruction")).build(),
                Distance.create(turnMeters.toDouble(), Distance.UNIT_METERS)).build())
        return navigation.build()
    }

    private fun action(title: String, block: () -> Unit) = Action.Builder().setTitle(title).setOnClickListener { block() }.build()

    private fun showJobs() = screenManager.push(object : Screen(carContext) {
        override fun onGetTemplate(): Template {
            val list = ItemList.Builder()
            // Each row selects its incident, ends any navigation to the previous one, then
            // replaces this list with that incident's pane.
            jobs.forEach { item -> list.addItem(Row.Builder().setTitle(item.optString("reference"))
                .addText(item.optString("priority") + " · " + item.optString("call_type")).setOnClickListener {
                    selectedId = item.optString("id"); stopNavigation(); screenManager.pop(); showJob(item)
                }.build()) }
            return ListTemplate.Builder().setSingleList(list.build()).setTitle("Assigned incidents").setHeaderAction(Action.BACK).build()
        }
    })

    private fun showJob(selected: JSONObject) = screenManager.push(object : Screen(carContext) {
        override fun onGetTemplate(): Template {
            val pane = Pane.Builder().addRow(Row.Builder().setTitle(selected.optString("priority") + " · " + selected.optString("call_type"))
                .addText(selected.optString("reference")).addText(selected.optString("address")).build())
            // Actions come from the job's own "actions" array. Each one pops this pane before
            // sending its "value" back.
            selected.objects("actions").forEach { option -> pane.addAction(action(option.optString("label")) {
                screenManager.pop(); respond(selected, option.optString("value"))
            }) }
            return PaneTemplate.Builder(pane.build()).setTitle("Current incident").setHeaderAction(Action.BACK).build()
        }
    })

    private fun respond(selected: JSONObject, value: String) {
        // A tap on a pane left open after the snapshot went stale only refreshes and sends
        // nothing.
        if (!fresh) { invalidate(); return }
        acting = true; invalidate()
        // expected_response carries the status the user saw, and operation_id gets a new random
        // UUID for each tap.
        CarConnection.request("response", JSONObject().put("incident_id", selected.optString("id")).put("response", value)
            .put("expected_response", selected.optString("response")).put("actor_user_id", data.optString("actor_id"))
            .put("operation_id", UUID.randomUUID().toString())) { _, failure ->
            if (closed) return@request
            // Setting updated to 0 keeps fresh false until the following poll brings a new
            // snapshot. The screen therefore stays on the message template instead of showing the
            // old status.
            acting = false; updated = 0L
            failure?.let { CarToast.makeText(carContext, it, CarToast.LENGTH_LONG).show() }
            poll()
        }
    }

    fun handleIntent(intent: Intent) {
        // Accepts both NAVIGATE actions. Any other action is ignored silently, without a toast.
        if (intent.action !in listOf("androidx.car.app.action.NAVIGATE", "android.intent.action.NAVIGATE")) return
        val uri = intent.data
        if (!fresh || uri?.scheme != "geo") return showUnavailable()
        val ssp = uri.schemeSpecificPart
        // For "geo:51.5,-0.1?q=1 High St", coordinateText is ["51.5", "-0.1"] and the text after
        // "?" becomes the query.
        val coordinateText = ssp.substringBefore('?').split(',')
        // The query is attached to a throwaway https URI only so that Uri can parse its
        // parameters.
        val query = Uri.parse("https://local.invalid/?" + ssp.substringAfter('?', ""))
        // Only driving mode with no avoid option is allowed, and an absent mode or intent counts
        // as allowed.
        if (query.getQueryParameter("mode") !in listOf(null, "d") || query.getQueryParameter("intent") !in listOf(null, "navigation", "directions") ||
            query.getQueryParameter("avoid") != null) return showUnavailable()
        val coordinate = coordinateText.mapNotNull { it.toDoubleOrNull() }
        val requestedQuery = query.getQueryParameter("q")?.trim()?.lowercase()
        // Only an accepted incident matched by coordinates or by address can be navigated to.
        val target = jobs.firstOrNull { selectedJob ->
            val final = selectedJob.optString("response") in listOf("to_destination", "at_destination")
            val point = selectedJob.optJSONObject(if (final) "destination" else "location")?.point() ?: return@firstOrNull false
            if (selectedJob.optString("response") in listOf("pending", "allocated")) return@firstOrNull false
            // A coordinate match needs exactly two finite numbers, not both zero, within 50 of the
            // job point by CarRouteProgress.distance. For example, "geo:0,0?q=..." can match only
            // by address.
            val coordinateMatch = coordinate.size == 2 && coordinate.all { it.isFinite() } && (coordinate[0] != 0.0 || coordinate[1] != 0.0) &&
                CarRouteProgress.distance(coordinate.toDoubleArray(), point) < 50.0
            // The address match ignores case and surrounding spaces, and a missing or empty q
            // never matches.
            coordinateMatch || requestedQuery?.isNotEmpty() == true &&
                requestedQuery == selectedJob.optString(if (final) "destination_address" else "address").trim().lowercase()
        }
        if (target == null) return showUnavailable()
        // Switching the target clears the old route before selecting the new job, and the stack
        // returns to the root navigation template.
        stopNavigation(); selectedId = target.optString("id"); screenManager.popToRoot(); startNavigation(); invalidate()
    }

    private fun showUnavailable() = CarToast.makeText(carContext,
        "Select an accepted incident in MelmeTec. Other destinations are not available on the car screen.",
        CarToast.LENGTH_LONG).show()

    private fun startNavigation() {
        val selected = job ?: return
        // Checks run in order: notification permission on API 33 and above, then an accepted and
        // fresh job, then a known point. Each failure explains itself with a toast.
        if (Build.VERSION.SDK_INT >= 33 && carContext.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            CarToast.makeText(carContext, "Enable MelmeTec notifications on your phone while parked before navigating.", CarToast.LENGTH_LONG).show(); return
        }
        if (!fresh || selected.optString("response") in listOf("pending", "allocated")) {
            CarToast.makeText(carContext, "Accept the incident before navigating.", CarToast.LENGTH_LONG).show(); return
        }
        // The same status rule as in handleIntent picks the destination point or the incident
        // location.
        to = selected.optJSONObject(if (selected.optString("response") in listOf("to_destination", "at_destination")) "destination" else "location")?.point()
        if (to == null) { CarToast.makeText(carContext, "No verified map location. Check the address while parked.", CarToast.LENGTH_LONG).show(); return }
        calculate()
    }

    private fun calculate() {
        val position = fix
        val target = to ?: return
        // Only one route request runs at a time. A deviation during routing therefore waits for
        // the next fix.
        if (routing) return
        if (position == null || System.currentTimeMillis() - position.time > 20_000 || position.accuracy > 65f) {
            CarToast.makeText(carContext, "Waiting for an accurate GPS position.", CarToast.LENGTH_LONG).show(); return
        }
        // When already navigating, this is a reroute and the host trip shows loading until the
        // reply arrives.
        routing = true; if (navigating) nav.updateTrip(Trip.Builder().setLoading(true).build()); invalidate()
        // lastRoute is stamped when the request is sent, so onLocationChanged allows at most one
        // reroute every 30 s.
        lastRoute = System.currentTimeMillis(); val generation = ++routeGeneration
        CarConnection.request("navigation/route", JSONObject().put("from", JSONObject().put("latitude", position.latitude).put("longitude", position.longitude))
            .put("to", JSONObject().put("latitude", target[0]).put("longitude", target[1]))) { response, failure ->
            if (closed || generation != routeGeneration) return@request
            routing = false
            if (response == null) { stopNavigation(); CarToast.makeText(carContext, failure ?: "Route unavailable", CarToast.LENGTH_LONG).show(); return@request }
            val points = response.optJSONArray("points")
            // "points" is an array of [latitude, longitude] pairs. A missing array gives an empty
            // route.
            map.route = List(points?.length() ?: 0) { index -> points!!.getJSONArray(index).let { doubleArrayOf(it.getDouble(0), it.getDouble(1)) } }
            steps = response.objects("steps"); totalMeters = response.optDouble("meters"); totalSeconds = response.optDouble("seconds")
            along = 0.0; announced = -1; announcedPhase = ""; lastFix = System.currentTimeMillis()
            // navigationStarted is sent only on the first route, so a reroute keeps the same host
            // session.
            if (!navigating) nav.navigationStarted(); navigating = true; map.draw(); invalidate()
        }
    }

    /**
     * keepSpeech lets the arrival announcement finish while everything else is cleared.
     */
    private fun stopNavigation(keepSpeech: Boolean = false) {
        routeGeneration++; routing = false; if (navigating) nav.navigationEnded(); navigating = false
        // 8042 is the same id under which onLocationChanged posts the turn notification.
        CarNotificationManager.from(carContext).cancel(8042); to = null; map.route = emptyList(); steps = emptyList()
        if (!keepSpeech) speech?.stop(); map.draw()
    }

    override fun onLocationChanged(location: Location) {
        fix = location
        // A stale or inaccurate fix is still stored, so poll and calculate can reject it, but it
        // neither moves the map nor advances the route.
        if (System.currentTimeMillis() - location.time > 20_000 || location.accuracy > 65f) { speech?.stop(); return }
        map.fix = doubleArrayOf(location.latitude, location.longitude); map.center = map.fix!!; map.draw()
        if (!fresh || !navigating || map.route.isEmpty()) return
        // lastFix is the time of the last matched fix, or the time the route arrived.
        val seconds = max(0.0, (location.time - lastFix) / 1_000.0)
        // Search window is max(300, min(4000, max(15, speed) × seconds × 2 + 150)). At 20 m/s
        // after 5 s it is 350. A car standing still after 1 s gets 300, and 30 m/s after 100 s is
        // capped at 4000.
        val progress = CarRouteProgress.match(map.route, steps.map { it.optInt("index") }, doubleArrayOf(location.latitude, location.longitude),
            along, max(300.0, minOf(4_000.0, max(15.0, location.speed.toDouble()) * seconds * 2 + 150)))
            ?: return
        lastFix = location.time
        // Deviation beyond max(50, 1.5 × accuracy) counts as off route. For example, accuracy 40
        // gives a limit of 60. Rerouting is limited to once per 30 s.
        if (progress.deviation > max(50.0, location.accuracy * 1.5)) {
            speech?.stop(); if (System.currentTimeMillis() - lastRoute > 30_000) calculate(); return
        }
        along = progress.along; val step = progress.step; val selected = steps[step]
        turnMeters = progress.turn.toDouble(); remainingMeters = progress.remaining.toDouble()
        val instruction = Step.Builder(selected.optString("instruction")).setManeuver(Maneuver.Builder(Maneuver.TYPE_UNKNOWN).build()).build()
        // Time left is scaled by distance: 600 s total, 10,000 m total and 2,500 m left give 150
        // s. The max(1.0) keeps a zero total from dividing by zero.
        val estimate = TravelEstimate.Builder(Distance.create(remainingMeters, Distance.UNIT_METERS),
            DateTimeWithZone.create(System.currentTimeMillis() + (totalSeconds * remainingMeters / max(1.0, totalMeters) * 1_000).toLong(), TimeZone.getDefault()))
            .setRemainingTimeSeconds((totalSeconds * remainingMeters / max(1.0, totalMeters)).toLong()).build()
        val stepEstimate = TravelEstimate.Builder(Distance.create(turnMeters, Distance.UNIT_METERS),
            DateTimeWithZone.create(System.currentTimeMillis() + (totalSeconds * turnMeters / max(1.0, totalMeters) * 1_000).toLong(), TimeZone.getDefault()))
            .setRemainingTimeSeconds((totalSeconds * turnMeters / max(1.0, totalMeters)).toLong()).build()
        val trip = Trip.Builder().addDestination(Destination.Builder().setName("Current incident").setAddress(job?.let {
            (if (it.optString("response") in listOf("to_destination", "at_destination")) it.optString("destination_address") else it.optString("address")).orEmpty() } ?: ""
        ).build(), estimate).addStep(instruction, stepEstimate).build()
        nav.updateTrip(trip)
        // Phases are arrival, "now" under 40 m, and "soon" under max(150, speed × 20). At 25 m/s
        // that is 500 m, and farther away nothing is spoken.
        val phase = when { progress.arrived -> "arrival"; turnMeters < 40.0 -> "now"; turnMeters < max(150.0, location.speed * 20.0) -> "soon"; else -> "" }
        val key = "$step:$phase"
        if (phase.isNotEmpty() && key != announcedPhase) {
            announcedPhase = key
            val text = if (progress.arrived) "You have reached the route destination. Check the incident address."
                else (if (phase == "soon") "In ${turnMeters.toInt()} metres, " else "") + selected.optString("spoken")
            // QUEUE_FLUSH cuts off any earlier prompt still being spoken.
            speech?.speak(text, TextToSpeech.QUEUE_FLUSH, null, "car-turn")
        }
        announced = step
        // The ongoing notification is reposted under the same id on every matched fix.
        // setOnlyAlertOnce stops it from alerting again.
        NotificationCompat.Builder(carContext, "melmetec-car-navigation").setSmallIcon(android.R.drawable.ic_menu_directions)
            .setContentTitle(selected.optString("instruction")).setContentText("${turnMeters.toInt()} metres")
            .setCategory(NotificationCompat.CATEGORY_NAVIGATION).setOngoing(true).setOnlyAlertOnce(true)
            .extend(CarAppExtender.Builder().build()).let { CarNotificationManager.from(carContext).notify(8042, it) }
        // Arrival ends navigation but keeps the spoken arrival message playing.
        if (progress.arrived) { stopNavigation(keepSpeech = true); CarToast.makeText(carContext, "Arrived — check the incident address.", CarToast.LENGTH_LONG).show() }
        invalidate()
    }

    /**
     * isNull is also true for an absent key, so a point is returned only when both coordinates are
     * present.
     */
    private fun JSONObject.point() = if (isNull("latitude") || isNull("longitude")) null else doubleArrayOf(getDouble("latitude"), getDouble("longitude"))

    /**
     * A missing array gives an empty list, so callers need no null checks.
     */
    private fun JSONObject.objects(key: String): List<JSONObject> {
        val values = optJSONArray(key) ?: return emptyList()
        return List(values.length()) { values.getJSONObject(it) }
    }

    override fun onProviderEnabled(provider: String) {}
    override fun onStatusChanged(provider: String, status: Int, extras: android.os.Bundle?) {}
    /**
     * Speech stops when the provider is disabled, because no further fixes will come to advance
     * the prompts.
     */
    override fun onProviderDisabled(provider: String) { speech?.stop() }
}
