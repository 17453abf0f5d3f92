/*
 * Defines the app's settings store. Values can be read and written by entry name through typed
 * getters and setters, or as ConfigEntry objects that entry(name, default) makes and the many
 * named accessors below wrap. Behind both sits a ConfigBase with a local layer, whose text
 * serialize writes from jsonD, and a server layer. hasServerValue queries the server layer, while
 * networkConfig and overrideNetworkConfig lock on the ConfigBase itself while they read or rewrite
 * it. Several accessors return another accessor's entry, so two names share one stored value and
 * its observers. Replacing the server layer notifies each affected key only after that lock is
 * released.
 */
package com.seldezo.config

import com.seldezo.util.ThemeMode
import org.json.JSONArray
import org.json.JSONObject

/**
 * Every Config also carries the login server and address list from LoginServersConfig, so an
 * implementation must provide both as writable properties.
 */
interface Config : LoginServersConfig {
    /**
     * Stores a Long by name; the Long overload of set near the end only forwards here, so
     * implementations put the Long logic in this one.
     */
    fun setLong(entryName: String, value: Long)

    /**
     * These operators let Kotlin callers write config[name] = value; the overload is picked by the
     * value's static type.
     */
    operator fun set(entryName: String, value: String)
    operator fun set(entryName: String, value: Boolean)
    operator fun set(entryName: String, value: Int)
    /**
     * Of the three methods that take a whole JSONObject, only applyConfig is also handed a
     * ConfigEvents, as load is.
     */
    fun loadJson(json: JSONObject)

    fun applyConfig(config: JSONObject, events: ConfigEvents)
    fun mergeJson(json: JSONObject)
    fun getBoolean(entryName: String): Boolean
    /** The stored values behind this config: the local and the server layer. */
    fun configBase(): ConfigBase
    /** Whether the server has sent a value for the entry. */
    fun hasServerValue(entryName: String): Boolean = configBase().find(entryName, ConfigSource.SERVER) != null
    fun getString(entryName: String): String

    /**
     * The JSON behind serialize(): its toString() is the saved text, so whatever this object holds
     * is what gets persisted.
     */
    val jsonD: JSONObject

    /**
     * Arrays go in and out whole under one name, with no typed ConfigEntry wrapper around them.
     */
    fun getJsonArray(entryName: String): JSONArray
    fun setJsonArray(entryName: String, value: JSONArray)
    /**
     * remove(entryName) near the end forwards here.
     */
    fun removeEntry(entryName: String)

    fun hasFlag(entryName: String): Boolean

    /**
     * Nullable result: callers must handle a key for which no String entry comes back.
     */
    fun findStringEntry(key: String): ConfigEntry<String?>?

    fun getInt(entryName: String): Int
    /**
     * getLongValue forwards here; it pairs with setLong for entries such as pttPressSettings that
     * hold a Long.
     */
    fun getLong(entryName: String): Long
    fun isEnabled(entryName: String): Boolean
    /**
     * getCurrent forwards here, but hasServerValue, networkConfig and overrideNetworkConfig go
     * through configBase() instead.
     */
    fun getBase(): ConfigBase

    /** A copy of the server's values as they stand, after any override. */
    fun networkConfig(): JSONObject = configBase().let { synchronized(it) { JSONObject(it.server.toString()) } }

    /**
     * Puts [json] in place of the server's values, as if the server had sent it (the debug menu
     * tries other keep-alive intervals this way); null leaves them as they are.
     */
    fun overrideNetworkConfig(json: JSONObject?) {
        // A null argument returns here before the lock is taken, so no key is removed and no
        // observer is notified.
        json ?: return
        // The ConfigBase doubles as the lock object, as in networkConfig, so a copy taken there
        // never sees the server layer half replaced.
        val base = configBase()
        val removed = synchronized(base) {
            // The old keys are copied into a list first: removing entries while walking the live
            // keys() iterator would change the map under it, and the list is needed after the
            // block to report removed keys.
            val old = base.server.keys().asSequence().toList()
            old.forEach { base.server.remove(it) }
            // Each key of json is put into the emptied server layer, so afterwards the layer holds
            // exactly json's keys.
            json.keys().forEach { base.server.put(it, json.get(it)) }
            // The old key list is the block's result so the notify steps can run after the monitor
            // is released.
            old
        }
        // Notifying outside synchronized keeps observers from running while base's monitor is
        // held. Every key in json is reported, changed or not; for example, old keys {a, b} and
        // new keys {b, c} notify b and c here.
        json.keys().forEach { base.notify(it) }
        // Keys dropped by the replacement are reported too, but keys that json also has are
        // skipped, so none is notified twice; in the example above only a is reported here.
        removed.filterNot { json.has(it) }.forEach { base.notify(it) }
    }
    /**
     * Name-based forms of the ConfigEntry checks hasValue, isReadOnly and reset, for callers that
     * hold only a key.
     */
    fun hasValue(name: String): Boolean
    fun isReadOnly(name: String): Boolean
    fun reset(name: String)

    /**
     * The properties from here to stringEntryZ3 mostly allow null, so reading one needs a null
     * check; the few declared without ? differ only in that.
     */
    val intEntryA: ConfigEntry<Int?>?
    val stringEntryA0: ConfigEntry<String?>?
    val boolEntryA1: ConfigEntry<Boolean?>?
    val boolEntryA2: ConfigEntry<Boolean?>?
    val boolEntryA3: ConfigEntry<Boolean?>?
    val boolEntryA0: ConfigEntry<Boolean?>
    val stringEntryA1: ConfigEntry<String?>?
    val boolEntryA2Bis: ConfigEntry<Boolean?>?
    val boolEntryA3Bis: ConfigEntry<Boolean?>?

    val boolEntryB0: ConfigEntry<Boolean?>?
    val stringEntryB1: ConfigEntry<String?>?
    val boolEntryB2: ConfigEntry<Boolean?>?
    val boolEntryB3: ConfigEntry<Boolean?>?
    val boolEntryB0Bis: ConfigEntry<Boolean?>?
    val stringEntryB1Bis: ConfigEntry<String?>?
    val intEntryB2: ConfigEntry<Int?>?
    val boolEntryB3Bis: ConfigEntry<Boolean?>?

    val stringEntryC0: ConfigEntry<String?>?
    val boolEntryC1: ConfigEntry<Boolean?>?
    val boolEntryC2: ConfigEntry<Boolean?>?
    val boolEntryC3: ConfigEntry<Boolean?>?
    val defaultValuesC: DefaultValues?
    val stringEntryC0Bis: ConfigEntry<String?>?
    val boolEntryC1Bis: ConfigEntry<Boolean?>?
    val boolEntryC2Bis: ConfigEntry<Boolean?>?
    val boolEntryC3Bis: ConfigEntry<Boolean?>?

    val intEntryD0: ConfigEntry<Int?>?
    val intEntryD1: ConfigEntry<Int?>?
    val stringEntryD2: ConfigEntry<String?>?
    val boolEntryD3: ConfigEntry<Boolean?>?
    val intEntryD0Bis: ConfigEntry<Int?>?
    val boolEntryD1Bis: ConfigEntry<Boolean?>?
    val intEntryD2Bis: ConfigEntry<Int?>?
    val boolEntryD3Bis: ConfigEntry<Boolean?>?

    val boolEntryE: ConfigEntry<Boolean?>?
    val stringEntryE0: ConfigEntry<String?>?
    val boolEntryE1: ConfigEntry<Boolean?>?
    val intEntryE2: ConfigEntry<Int?>?
    val intEntryE0: ConfigEntry<Int?>
    val boolEntryE1Bis: ConfigEntry<Boolean?>?
    val stringEntryE2: ConfigEntry<String?>?
    val boolEntryE3: ConfigEntry<Boolean?>?

    val boolEntryF: ConfigEntry<Boolean?>?
    val boolEntryF0: ConfigEntry<Boolean?>?
    val boolEntryF1: ConfigEntry<Boolean?>?
    val intEntryF2: ConfigEntry<Int?>?
    val intEntryF0: ConfigEntry<Int?>?
    val stringEntryF1: ConfigEntry<String?>?
    val boolEntryF2Bis: ConfigEntry<Boolean?>?
    val intEntryF3: ConfigEntry<Int?>?

    val stringEntryG: ConfigEntry<String?>?
    val boolEntryG0: ConfigEntry<Boolean?>?
    val boolEntryG1: ConfigEntry<Boolean?>?
    val stringEntryG2: ConfigEntry<String?>?
    val stringEntryG0: ConfigEntry<String?>?
    val intEntryG1: ConfigEntry<Int?>?
    val configBaseG2: ConfigBase?
    val boolEntryG3: ConfigEntry<Boolean?>?

    val boolEntryH: ConfigEntry<Boolean?>?
    val boolEntryH0: ConfigEntry<Boolean?>?
    val boolEntryH1: ConfigEntry<Boolean?>?
    val boolEntryH2: ConfigEntry<Boolean?>?
    val boolEntryH0Bis: ConfigEntry<Boolean?>?
    val boolEntryH1Bis: ConfigEntry<Boolean?>?
    val boolEntryH2Bis: ConfigEntry<Boolean?>?
    val boolEntryH3: ConfigEntry<Boolean?>?

    val boolEntryI: ConfigEntry<Boolean?>?
    val boolEntryI0: ConfigEntry<Boolean?>?
    val stringEntryI1: ConfigEntry<String?>?
    val stringEntryI2: ConfigEntry<String?>?
    val boolEntryI0Bis: ConfigEntry<Boolean?>?
    val intEntryI1: ConfigEntry<Int?>?
    val boolEntryI2: ConfigEntry<Boolean?>
    val intEntryI3: ConfigEntry<Int?>?

    val boolEntryJ: ConfigEntry<Boolean?>?
    val boolEntryJ0: ConfigEntry<Boolean?>?
    val boolEntryJ1: ConfigEntry<Boolean?>?
    val intEntryJ2: ConfigEntry<Int?>?
    val intEntryJ0: ConfigEntry<Int?>
    val boolEntryJ1Bis: ConfigEntry<Boolean?>?
    val stringEntryJ2: ConfigEntry<String?>?
    val boolEntryJ3: ConfigEntry<Boolean?>?

    val boolEntryK: ConfigEntry<Boolean?>?
    val boolEntryK0: ConfigEntry<Boolean?>?
    val stringEntryK1: ConfigEntry<String?>?
    val stringEntryK2: ConfigEntry<String?>?
    val stringEntryK0: ConfigEntry<String?>
    /**
     * boolEntryK1Bis is non-null, as is stringEntryK0 above it.
     */
    val boolEntryK1Bis: ConfigEntry<Boolean?>
    val boolEntryK2Bis: ConfigEntry<Boolean?>?
    val boolEntryK3: ConfigEntry<Boolean?>?

    val boolEntryL: ConfigEntry<Boolean?>?
    val boolEntryL0: ConfigEntry<Boolean?>?
    val boolEntryL1: ConfigEntry<Boolean?>?
    val boolEntryL2: ConfigEntry<Boolean?>?
    val boolEntryL0Bis: ConfigEntry<Boolean?>?
    val intEntryL1: ConfigEntry<Int?>?
    val intEntryL2: ConfigEntry<Int?>?
    val stringEntryL3: ConfigEntry<String?>?

    val boolEntryM: ConfigEntry<Boolean?>?
    val boolEntryM0: ConfigEntry<Boolean?>?
    val boolEntryM1: ConfigEntry<Boolean?>?
    val stringEntryM2: ConfigEntry<String?>?
    val stringEntryM0: ConfigEntry<String?>
    val boolEntryM1Bis: ConfigEntry<Boolean?>?
    val intEntryM2: ConfigEntry<Int?>?
    val boolEntryM3: ConfigEntry<Boolean?>?

    val intEntryN: ConfigEntry<Int?>?
    val boolEntryN0: ConfigEntry<Boolean?>?
    val stringEntryN1: ConfigEntry<String?>?
    val boolEntryN2: ConfigEntry<Boolean?>?
    val boolEntryN0Bis: ConfigEntry<Boolean?>?
    val boolEntryN1Bis: ConfigEntry<Boolean?>?
    val boolEntryN2Bis: ConfigEntry<Boolean?>?
    val themeModeEntryN3: ConfigEntry<ThemeMode?>

    val boolEntryO: ConfigEntry<Boolean?>?
    val boolEntryO0: ConfigEntry<Boolean?>?
    val boolEntryO1: ConfigEntry<Boolean?>?
    val boolEntryO2: ConfigEntry<Boolean?>?
    val intEntryO0: ConfigEntry<Int?>
    val boolEntryO1Bis: ConfigEntry<Boolean?>?
    val boolEntryO2Bis: ConfigEntry<Boolean?>?
    val intEntryO3: ConfigEntry<Int?>?

    val stringEntryP: ConfigEntry<String?>?
    val stringEntryP0: ConfigEntry<String?>?
    val boolEntryP1: ConfigEntry<Boolean?>?
    val boolEntryP2: ConfigEntry<Boolean?>?
    val stringEntryP0Bis: ConfigEntry<String?>?
    val boolEntryP1Bis: ConfigEntry<Boolean?>?
    val boolEntryP2Bis: ConfigEntry<Boolean?>?
    val intEntryP3: ConfigEntry<Int?>?

    val boolEntryQ: ConfigEntry<Boolean?>?
    val boolEntryQ0: ConfigEntry<Boolean?>?
    val stringEntryQ1: ConfigEntry<String?>?
    val boolEntryQ2: ConfigEntry<Boolean?>?
    val boolEntryQ0Bis: ConfigEntry<Boolean?>?
    val boolEntryQ1Bis: ConfigEntry<Boolean?>?
    val intEntryQ2: ConfigEntry<Int?>?
    val intEntryQ3: ConfigEntry<Int?>?

    val boolEntryR: ConfigEntry<Boolean?>?
    val intEntryR0: ConfigEntry<Int?>?
    val stringEntryR1: ConfigEntry<String?>?
    val stringEntryR2: ConfigEntry<String?>?
    val stringEntryR0: ConfigEntry<String?>?
    val boolEntryR1Bis: ConfigEntry<Boolean?>?
    val boolR2: Boolean
    val boolEntryR3: ConfigEntry<Boolean?>?

    val intEntryS: ConfigEntry<Int?>?
    val intEntryS0: ConfigEntry<Int?>?
    val boolEntryS1: ConfigEntry<Boolean?>?
    val boolEntryS2: ConfigEntry<Boolean?>?
    val boolEntryS: ConfigEntry<Boolean?>
    val intEntryS0Bis: ConfigEntry<Int?>?
    val intEntryS1: ConfigEntry<Int?>?
    val boolEntryS2Bis: ConfigEntry<Boolean?>?
    val stringEntryS3: ConfigEntry<String?>?

    val boolEntryT: ConfigEntry<Boolean?>?
    val intEntryT0: ConfigEntry<Int?>?
    val stringEntryT1: ConfigEntry<String?>?
    val boolEntryT2: ConfigEntry<Boolean?>?
    val boolEntryT0: ConfigEntry<Boolean?>
    val intEntryT1: ConfigEntry<Int?>
    val intEntryT2: ConfigEntry<Int?>
    val boolEntryT3: ConfigEntry<Boolean?>

    val intEntryU: ConfigEntry<Int?>?
    val boolEntryU0: ConfigEntry<Boolean?>?
    val boolEntryU1: ConfigEntry<Boolean?>?
    val boolEntryU2: ConfigEntry<Boolean?>?
    val boolEntryU0Bis: ConfigEntry<Boolean?>
    val boolEntryU1Bis: ConfigEntry<Boolean?>
    val boolEntryU2Bis: ConfigEntry<Boolean?>
    val boolEntryU3: ConfigEntry<Boolean?>

    val boolEntryV: ConfigEntry<Boolean?>?
    val boolEntryV0: ConfigEntry<Boolean?>?
    val boolEntryV1: ConfigEntry<Boolean?>?
    val intEntryV2: ConfigEntry<Int?>?
    val stringV: String
    val boolEntryV0Bis: ConfigEntry<Boolean?>?
    val boolEntryV1Bis: ConfigEntry<Boolean?>?
    val intEntryV2Bis: ConfigEntry<Int?>?
    val stringEntryV3: ConfigEntry<String?>?

    val stringEntryW: ConfigEntry<String?>?
    val boolEntryW0: ConfigEntry<Boolean?>?
    val boolEntryW1: ConfigEntry<Boolean?>?
    val intEntryW2: ConfigEntry<Int?>?
    val intEntryW: ConfigEntry<Int?>
    val intEntryW0: ConfigEntry<Int?>?
    val boolEntryW1Bis: ConfigEntry<Boolean?>?
    val boolEntryW2Bis: ConfigEntry<Boolean?>?
    val boolEntryW3: ConfigEntry<Boolean?>?

    val stringEntryX: ConfigEntry<String?>?
    val boolEntryX0: ConfigEntry<Boolean?>?
    val boolEntryX1: ConfigEntry<Boolean?>?
    val boolEntryX2: ConfigEntry<Boolean?>?
    val intEntryX: ConfigEntry<Int?>?
    val intEntryX0: ConfigEntry<Int?>
    val intEntryX1: ConfigEntry<Int?>?
    val intEntryX2: ConfigEntry<Int?>?
    val boolEntryX3: ConfigEntry<Boolean?>?

    val intEntryY: ConfigEntry<Int?>?
    val intEntryY0: ConfigEntry<Int?>?
    val intEntryY1: ConfigEntry<Int?>?
    val boolEntryY2: ConfigEntry<Boolean?>?
    val boolEntryY: ConfigEntry<Boolean?>
    val boolEntryY0: ConfigEntry<Boolean?>?
    val stringEntryY1: ConfigEntry<String?>?
    val intEntryY2: ConfigEntry<Int?>?
    val boolEntryY3: ConfigEntry<Boolean?>?

    val stringEntryZ: ConfigEntry<String?>?
    val boolEntryZ0: ConfigEntry<Boolean?>?
    val boolEntryZ1: ConfigEntry<Boolean?>?
    val boolEntryZ2: ConfigEntry<Boolean?>?
    val boolEntryZ: ConfigEntry<Boolean?>
    val boolEntryZ0Bis: ConfigEntry<Boolean?>?
    val stringEntryZ1: ConfigEntry<String?>?
    val boolEntryZ2Bis: ConfigEntry<Boolean?>?
    val stringEntryZ3: ConfigEntry<String?>?

    /**
     * The entry stored under [name], made once per name. Its value is [default] while neither the
     * user nor the server has set one. The named entries below are made with it.
     */
    fun <T> entry(name: String, default: T): ConfigEntry<T>

    /** Loads the saved values and reports changes to [events] from now on. */
    fun load(json: JSONObject, events: ConfigEvents)

    /** The saved (local) values as JSON text, as [load] reads them back. */
    fun serialize(): String = jsonD.toString()

    /**
     * Returns a non-null DefaultValues, unlike the nullable defaultValuesC property above.
     */
    fun getDefaults(): DefaultValues

    /**
     * Forwards to getBase(), not to configBase().
     */
    fun getCurrent(): ConfigBase = getBase()

    fun getLongValue(name: String): Long = getLong(name)

    /**
     * Takes a nullable value, unlike the String set operator, which needs a non-null one.
     */
    fun setString(name: String, value: String?)

    /**
     * setBoolean and the Long set overload only forward, to the Boolean set operator and to
     * setLong respectively.
     */
    fun setBoolean(name: String, value: Boolean) = set(name, value)
    operator fun set(entryName: String, value: Long) = setLong(entryName, value)
    /**
     * remove forwards to removeEntry.
     */
    fun remove(entryName: String) = removeEntry(entryName)

    /**
     * Each accessor from here on wraps entry(name, default). The string is the stored key, and the
     * second argument is used while neither the user nor the server has set a value. Changing a
     * string points the accessor at a different stored value, so values saved under the old name
     * are no longer read.
     */
    fun pushNotificationsEnabled(): ConfigEntry<Boolean> = entry("pushNotificationsEnabled", true)
    fun contactsEnabled(): ConfigEntry<Boolean> = entry("contactsEnabled", true)
    /**
     * channelCreationEnabled, createChannelEnabled and addChannelEnabled (through
     * getAddChannelEnabled) are three separate keys, each with its own stored value.
     */
    fun channelCreationEnabled(): ConfigEntry<Boolean> = entry("channelCreationEnabled", true)
    fun createChannelEnabled(): ConfigEntry<Boolean> = entry("createChannelEnabled", true)
    fun picturesEnabled(): ConfigEntry<Boolean> = entry("picturesEnabled", true)
    /**
     * adhocEnabled and adhocsEnabled differ by one letter but are separate keys.
     */
    fun adhocEnabled(): ConfigEntry<Boolean> = entry("adhocEnabled", true)
    fun adhocsEnabled(): ConfigEntry<Boolean> = entry("adhocsEnabled", true)
    fun enablePtt(): ConfigEntry<Boolean> = entry("enablePtt", true)
    /**
     * sendLocationUpdates and sendLocationEnabled, further down, are separate keys.
     */
    fun sendLocationUpdates(): ConfigEntry<Boolean> = entry("sendLocationUpdates", true)
    fun textMessagesEnabled(): ConfigEntry<Boolean> = entry("textMessagesEnabled", true)
    fun imageMessagesEnabled(): ConfigEntry<Boolean> = entry("imageMessagesEnabled", true)
    fun activateOnIncomingVoice(): ConfigEntry<Boolean> = entry("activateOnIncomingVoice", true)
    fun talkMenuEnabled(): ConfigEntry<Boolean> = entry("talkMenuEnabled", true)
    fun imageButtonEnabled(): ConfigEntry<Boolean> = entry("imageButtonEnabled", true)
    fun showMessageToasts(): ConfigEntry<Boolean> = entry("showMessageToasts", true)
    fun vibrateWithAlerts(): ConfigEntry<Boolean> = entry("vibrateWithAlerts", true)
    /**
     * The only String entry in this block of true defaults; it starts out as all.
     */
    fun systemNotifications(): ConfigEntry<String> = entry("systemNotifications", "all")
    fun showMessageDisplayNames(): ConfigEntry<Boolean> = entry("showMessageDisplayNames", true)
    fun sharedAlertEnabled(): ConfigEntry<Boolean> = entry("sharedAlertEnabled", true)
    fun contactRequestsEnabled(): ConfigEntry<Boolean> = entry("contactRequestsEnabled", true)
    fun alertsEnabled(): ConfigEntry<Boolean> = entry("alertsEnabled", true)
    fun messageAlertEnabled(): ConfigEntry<Boolean> = entry("messageAlertEnabled", true)
    fun errorAlertEnabled(): ConfigEntry<Boolean> = entry("errorAlertEnabled", true)
    fun alertMessageAlertEnabled(): ConfigEntry<Boolean> = entry("alertMessageAlertEnabled", true)
    fun chatMessageAlertEnabled(): ConfigEntry<Boolean> = entry("chatMessageAlertEnabled", true)
    fun connectionLostAlertEnabled(): ConfigEntry<Boolean> = entry("connectionLostAlertEnabled", true)
    fun connectionRestoredAlertEnabled(): ConfigEntry<Boolean> = entry("connectionRestoredAlertEnabled", true)
    fun ctsAlertEnabled(): ConfigEntry<Boolean> = entry("ctsAlertEnabled", true)
    fun defaultContactAlertEnabled(): ConfigEntry<Boolean> = entry("defaultContactAlertEnabled", true)
    fun incomingAlertEnabled(): ConfigEntry<Boolean> = entry("incomingAlertEnabled", true)
    fun incomingOverAlertEnabled(): ConfigEntry<Boolean> = entry("incomingOverAlertEnabled", true)
    fun pttUpAlertEnabled(): ConfigEntry<Boolean> = entry("pttUpAlertEnabled", true)
    fun pttUpOfflineAlertEnabled(): ConfigEntry<Boolean> = entry("pttUpOfflineAlertEnabled", true)
    /**
     * Not a key of its own: busy alerts return the connectionRestored entry. Turning either off
     * turns off both, and observers of one see changes made through the other.
     */
    fun busyAlertEnabled(): ConfigEntry<Boolean> = connectionRestoredAlertEnabled()
    fun flushAlertEnabled(): ConfigEntry<Boolean> = entry("flushAlertEnabled", true)
    fun modeAlertEnabled(): ConfigEntry<Boolean> = entry("modeAlertEnabled", true)
    fun mutedForAlertEnabled(): ConfigEntry<Boolean> = entry("mutedForAlertEnabled", true)
    /**
     * pause, play, playFor, ringingFor, start, stop and messageError likewise return the entry of
     * defaultContact, pttUpOffline, incomingOver, chatMessage, pttUp, alertMessage and error, and
     * share its value.
     */
    fun pauseAlertEnabled(): ConfigEntry<Boolean> = defaultContactAlertEnabled()
    fun playAlertEnabled(): ConfigEntry<Boolean> = pttUpOfflineAlertEnabled()
    fun playForAlertEnabled(): ConfigEntry<Boolean> = incomingOverAlertEnabled()
    fun readyAlertEnabled(): ConfigEntry<Boolean> = entry("readyAlertEnabled", true)
    fun ringingForAlertEnabled(): ConfigEntry<Boolean> = chatMessageAlertEnabled()
    fun silencedAlertEnabled(): ConfigEntry<Boolean> = entry("silencedAlertEnabled", true)
    fun startAlertEnabled(): ConfigEntry<Boolean> = pttUpAlertEnabled()
    fun stopAlertEnabled(): ConfigEntry<Boolean> = alertMessageAlertEnabled()
    fun suppressedAlertEnabled(): ConfigEntry<Boolean> = entry("suppressedAlertEnabled", true)
    fun messageErrorAlertEnabled(): ConfigEntry<Boolean> = errorAlertEnabled()
    fun newConversationsAlertEnabled(): ConfigEntry<Boolean> = entry("newConversationsAlertEnabled", true)
    /**
     * From here the Boolean defaults are false, so these features stay off until set locally or by
     * the server; repeatAlertEnabled is the one Boolean with a true default up to recordGainBoost.
     */
    fun analyticsDisabled(): ConfigEntry<Boolean> = entry("analyticsDisabled", false)
    fun muteDisabled(): ConfigEntry<Boolean> = entry("muteDisabled", false)
    fun hideAboutSettings(): ConfigEntry<Boolean> = entry("hideAboutSettings", false)
    fun hideAccountsSettings(): ConfigEntry<Boolean> = entry("hideAccountsSettings", false)
    fun hideAlertsSettings(): ConfigEntry<Boolean> = entry("hideAlertsSettings", false)
    fun hideAppearanceSettings(): ConfigEntry<Boolean> = entry("hideAppearanceSettings", false)
    fun hideAudioSettings(): ConfigEntry<Boolean> = entry("hideAudioSettings", false)
    fun hideBehaviorSettings(): ConfigEntry<Boolean> = entry("hideBehaviorSettings", false)
    fun hideHistorySettings(): ConfigEntry<Boolean> = entry("hideHistorySettings", false)
    fun hidePttButtonsSettings(): ConfigEntry<Boolean> = entry("hidePttButtonsSettings", false)
    fun requireEmergency(): ConfigEntry<Boolean> = entry("requireEmergency", false)
    fun requireFullName(): ConfigEntry<Boolean> = entry("requireFullName", false)
    fun requireShiftEnd(): ConfigEntry<Boolean> = entry("requireShiftEnd", false)
    fun endShiftOnSignOut(): ConfigEntry<Boolean> = entry("endShiftOnSignOut", false)
    fun autoEndShift(): ConfigEntry<Boolean> = entry("autoEndShift", false)
    fun emergencyAutoSend(): ConfigEntry<Boolean> = entry("emergencyAutoSend", false)
    fun autoAddWirelessButtons(): ConfigEntry<Boolean> = entry("autoAddWirelessButtons", false)
    fun recentOverlayEnabled(): ConfigEntry<Boolean> = entry("recentOverlayEnabled", false)
    fun vibrateWithSilencedAlert(): ConfigEntry<Boolean> = entry("vibrateWithSilencedAlert", false)
    fun voxEnabled(): ConfigEntry<Boolean> = entry("voxEnabled", false)
    fun hideVox(): ConfigEntry<Boolean> = entry("hideVox", false)
    fun noiseSuppression(): ConfigEntry<Boolean> = entry("noiseSuppression", false)
    fun repeatAlertEnabled(): ConfigEntry<Boolean> = entry("repeatAlertEnabled", true)
    fun cooldownAlertEnabled(): ConfigEntry<Boolean> = entry("cooldownAlertEnabled", false)
    fun notificationFilterEnabled(): ConfigEntry<Boolean> = entry("notificationFilterEnabled", false)
    fun visualAlertsInBackground(): ConfigEntry<Boolean> = entry("visualAlertsInBackground", false)
    fun bluetoothDisconnectVibration(): ConfigEntry<Boolean> = entry("bluetoothDisconnectVibration", false)
    /**
     * An Int entry whose default is -1 rather than the 0 of the other Int entries nearby.
     */
    fun newConversationsVibration(): ConfigEntry<Int> = entry("newConversationsVibration", -1)
    fun newConversationsFeatureEnabled(): ConfigEntry<Boolean> = entry("newConversationsFeatureEnabled", false)
    fun alertsDuringPhoneCall(): ConfigEntry<Boolean> = entry("alertsDuringPhoneCall", false)
    fun showAdminBanner(): ConfigEntry<Boolean> = entry("showAdminBanner", false)
    fun showWorkBanner(): ConfigEntry<Boolean> = entry("showWorkBanner", false)
    fun offlineAlertDays(): ConfigEntry<Int> = entry("offlineAlertDays", 0)
    fun offlineLocationDays(): ConfigEntry<Int> = entry("offlineLocationDays", 0)
    fun offlineLimit(): ConfigEntry<Int> = entry("offlineLimit", 0)
    /**
     * The alert interval and repeat count come as a channel pair and a user pair, four keys in
     * all, each with a default of 0.
     */
    fun channelAlertInterval(): ConfigEntry<Int> = entry("channelAlertInterval", 0)
    fun channelAlertRepeatCount(): ConfigEntry<Int> = entry("channelAlertRepeatCount", 0)
    fun userAlertInterval(): ConfigEntry<Int> = entry("userAlertInterval", 0)
    fun userAlertRepeatCount(): ConfigEntry<Int> = entry("userAlertRepeatCount", 0)
    fun recorderGainBoost(): ConfigEntry<Boolean> = entry("recorderGainBoost", false)
    fun alertVolume(): ConfigEntry<Int> = entry("alertVolume", 0)
    fun messageDurationLimit(): ConfigEntry<Int> = entry("messageDurationLimit", 0)
    fun fontBoost(): ConfigEntry<Int> = entry("fontBoost", 0)
    /**
     * getFontBoost and getScreenOrientation return the same entries as fontBoost and
     * screenOrientation.
     */
    fun getFontBoost(): ConfigEntry<Int> = fontBoost()
    fun screenOrientation(): ConfigEntry<Int> = entry("screenOrientation", 0)
    fun getScreenOrientation(): ConfigEntry<Int> = screenOrientation()
    /**
     * Defaults to 3 rather than 0.
     */
    fun emergencyButtonDelay(): ConfigEntry<Int> = entry("emergencyButtonDelay", 3)
    fun language(): ConfigEntry<String> = entry("language", "")
    fun notificationReception(): ConfigEntry<String> = entry("notificationReception", "")
    fun emergencyChannelName(): ConfigEntry<String> = entry("emergencyChannelName", "")
    fun firebaseId(): ConfigEntry<String> = entry("firebaseId", "")
    fun nameFormat(): ConfigEntry<String> = entry("nameFormat", "")
    fun timeFormat(): ConfigEntry<String> = entry("timeFormat", "")
    fun recentsDisplay(): ConfigEntry<String> = entry("recentsDisplay", "")
    fun vibrateMode(): ConfigEntry<String> = entry("vibrateMode", "")
    fun customOptionLink(): ConfigEntry<String> = entry("customOptionLink", "")
    fun customOptionTitle(): ConfigEntry<String> = entry("customOptionTitle", "")
    fun customOptionSubtitle(): ConfigEntry<String> = entry("customOptionSubtitle", "")
    fun chatMessageAlertExtra(): ConfigEntry<String> = entry("chatMessageAlertExtra", "")
    fun ctsAlertExtra(): ConfigEntry<String> = entry("ctsAlertExtra", "")
    fun incomingAlertExtra(): ConfigEntry<String> = entry("incomingAlertExtra", "")
    /**
     * Sound entries default to a relative path under snd/, which getPath on the entry returns
     * while it holds a String. Several keys default to the same file (incoming.wav for both
     * message and incoming alerts, for example) yet are stored separately.
     */
    fun messageAlertSound(): ConfigEntry<String> = entry("messageAlertSound", "snd/incoming.wav")
    fun errorAlertSound(): ConfigEntry<String> = entry("errorAlertSound", "snd/error.wav")
    fun alertMessageAlertSound(): ConfigEntry<String> = entry("alertMessageAlertSound", "snd/alert.wav")
    fun chatMessageAlertSound(): ConfigEntry<String> = entry("chatMessageAlertSound", "snd/texting.wav")
    fun connectionLostAlertSound(): ConfigEntry<String> = entry("connectionLostAlertSound", "snd/connection_lost.wav")
    fun connectionRestoredAlertSound(): ConfigEntry<String> = entry("connectionRestoredAlertSound", "snd/connection_found.wav")
    fun ctsAlertSound(): ConfigEntry<String> = entry("ctsAlertSound", "snd/outgoing.wav")
    fun defaultContactAlertSound(): ConfigEntry<String> = entry("defaultContactAlertSound", "snd/default_contact_selected.wav")
    fun incomingAlertSound(): ConfigEntry<String> = entry("incomingAlertSound", "snd/incoming.wav")
    fun incomingOverAlertSound(): ConfigEntry<String> = entry("incomingOverAlertSound", "snd/over.wav")
    fun pttUpAlertSound(): ConfigEntry<String> = entry("pttUpAlertSound", "snd/pttup.wav")
    fun pttUpOfflineAlertSound(): ConfigEntry<String> = entry("pttUpOfflineAlertSound", "snd/pttup_offline.wav")
    fun newConversationsAlertSound(): ConfigEntry<String> = entry("newConversationsAlertSound", "snd/local_notification.wav")
    fun activeAlertSound(): ConfigEntry<String> = entry("activeAlertSound", "snd/call_ended.wav")
    fun activeForAlertSound(): ConfigEntry<String> = entry("activeForAlertSound", "snd/channel_alert.wav")
    /**
     * The sound aliases mirror the enabled aliases above: busy returns connectionRestored's sound
     * entry. pause, play, playFor, ringingFor, start and stop below do the same with their
     * targets, so a custom sound set for one applies to both.
     */
    fun busyAlertSound(): ConfigEntry<String> = connectionRestoredAlertSound()
    /**
     * A key of its own, even though its default file matches errorAlertSound's.
     */
    fun cooldownAlertSound(): ConfigEntry<String> = entry("cooldownAlertSound", "snd/error.wav")
    fun enabledAlertSound(): ConfigEntry<String> = entry("enabledAlertSound", "snd/call_accepted.wav")
    fun eventsAlertSound(): ConfigEntry<String> = entry("eventsAlertSound", "snd/alert.wav")
    fun flushAlertSound(): ConfigEntry<String> = entry("flushAlertSound", "snd/alert.wav")
    fun initializeAlertSound(): ConfigEntry<String> = entry("initializeAlertSound", "snd/over.wav")
    fun modeAlertSound(): ConfigEntry<String> = entry("modeAlertSound", "snd/default_contact_selected.wav")
    fun mutedAlertSound(): ConfigEntry<String> = entry("mutedAlertSound", "snd/call_received.wav")
    fun mutedForAlertSound(): ConfigEntry<String> = entry("mutedForAlertSound", "snd/local_notification.wav")
    fun pauseAlertSound(): ConfigEntry<String> = defaultContactAlertSound()
    fun playAlertSound(): ConfigEntry<String> = pttUpOfflineAlertSound()
    fun playForAlertSound(): ConfigEntry<String> = incomingOverAlertSound()
    fun readyAlertSound(): ConfigEntry<String> = entry("readyAlertSound", "snd/connection_found.wav")
    fun repeatAlertSound(): ConfigEntry<String> = entry("repeatAlertSound", "snd/alert.wav")
    fun resumeAlertSound(): ConfigEntry<String> = entry("resumeAlertSound", "snd/over.wav")
    fun ringingForAlertSound(): ConfigEntry<String> = chatMessageAlertSound()
    fun silencedAlertSound(): ConfigEntry<String> = entry("silencedAlertSound", "snd/silence.wav")
    fun standaloneAlertSound(): ConfigEntry<String> = entry("standaloneAlertSound", "snd/local_notification.wav")
    fun startAlertSound(): ConfigEntry<String> = pttUpAlertSound()
    fun stopAlertSound(): ConfigEntry<String> = alertMessageAlertSound()
    fun supportAlertSound(): ConfigEntry<String> = entry("supportAlertSound", "snd/call_pending.wav")
    fun suppressedAlertSound(): ConfigEntry<String> = entry("suppressedAlertSound", "snd/channel_texting.wav")
    /**
     * theme, getTheme and activeAccountState all return this one entry; themeMode and
     * themeModeEntry below are separate keys with the same AUTO default.
     */
    fun theme(): ConfigEntry<ThemeMode> = entry("theme", ThemeMode.AUTO)
    fun getTheme(): ConfigEntry<ThemeMode> = theme()
    fun getAddChannelEnabled(): ConfigEntry<Boolean> = entry("addChannelEnabled", true)
    /**
     * allowAddChannels is getAddChannelEnabled under another name.
     */
    fun allowAddChannels(): ConfigEntry<Boolean> = getAddChannelEnabled()
    /** Whether users of an open network may report a profile. */
    fun reportProfilesEnabled(): ConfigEntry<Boolean> = entry("reportProfilesEnabled", true)
    /** Whether the talk screen offers pairing a Bluetooth PTT button. */
    fun bluetoothPairing(): ConfigEntry<Boolean> = entry("bluetoothPairing", true)
    fun getSendLocationEnabled(): ConfigEntry<Boolean> = entry("sendLocationEnabled", true)
    fun getLinkInviteEnabled(): ConfigEntry<Boolean> = entry("linkInviteEnabled", true)
    fun getAllowChangePicture(): ConfigEntry<Boolean> = entry("allowChangePicture", true)
    fun getEnableApttButtons(): ConfigEntry<Boolean> = entry("enableApttButtons", true)
    /**
     * The translationsEnabled key is separate from the translations key behind translationsEntry;
     * translationEnabled returns this entry.
     */
    fun getTranslationsEnabled(): ConfigEntry<Boolean> = entry("translationsEnabled", false)
    fun getTrackPromoChanges(): ConfigEntry<Boolean> = entry("trackPromoChanges", false)
    fun getAsyncPictureLoading(): ConfigEntry<Boolean> = entry("asyncPictureLoading", false)
    /**
     * The alertVolumeEntry and alertVolume keys are two separate Int values.
     */
    fun getAlertVolumeEntry(): ConfigEntry<Int> = entry("alertVolumeEntry", 0)
    fun getLogLevel(): ConfigEntry<Int> = entry("logLevel", 0)
    /**
     * The properties from here on call entry() on every read rather than caching. Because entry
     * makes one entry per name, an observer added through one read is still attached after the
     * next read.
     */
    val historyEnabled: ConfigEntry<Boolean> get() = entry("historyEnabled", true)
    /**
     * imagesEnabled is a separate key from imageMessagesEnabled and picturesEnabled above.
     */
    val imagesEnabled: ConfigEntry<Boolean> get() = entry("imagesEnabled", true)
    val showImageThumbnails: ConfigEntry<Boolean> get() = entry("showImageThumbnails", true)
    val showOthers: ConfigEntry<Boolean> get() = entry("showOthers", true)
    val showFrequent: ConfigEntry<Boolean> get() = entry("showFrequent", true)
    val audioProcessing: ConfigEntry<Boolean> get() = entry("audioProcessing", true)
    val notificationsEnabledEntry: ConfigEntry<Boolean> get() = entry("notificationsEnabledEntry", true)
    val showBlockedUserNames: ConfigEntry<Boolean> get() = entry("showBlockedUserNames", false)
    val legacyBluetooth: ConfigEntry<Boolean> get() = entry("legacyBluetooth", false)
    val smartAudio: ConfigEntry<Boolean> get() = entry("smartAudio", false)
    val playbackAgc: ConfigEntry<Boolean> get() = entry("playbackAgc", false)
    val recordAgc: ConfigEntry<Boolean> get() = entry("recordAgc", false)
    val messageAlertVibrate: ConfigEntry<Boolean> get() = entry("messageAlertVibrate", false)
    /** Milliseconds of inactivity after which an active dispatch call is ended; 0 or less: never. */
    val activeCallTimeout: ConfigEntry<Int> get() = entry("activeCallTimeout", 0)
    val newConversationsSupported: ConfigEntry<Boolean> get() = entry("newConversationsSupported", false)
    val addUser: ConfigEntry<Boolean> get() = entry("addUser", true)
    val userWantsBluetooth: ConfigEntry<Boolean> get() = entry("userWantsBluetooth", false)
    /** The address of the wearable the user chose for audio; null for none. */
    val userWantsWearable: ConfigEntry<String?> get() = entry("userWantsWearable", null)
    val callSetupPresetup: ConfigEntry<Boolean> get() = entry("callSetupPresetup", false)
    val callSetupAsynchronous: ConfigEntry<Boolean> get() = entry("callSetupAsynchronous", false)
    /** A BluetoothButtonMode value (AUTO by default). */
    val bluetoothLegacyMode: ConfigEntry<Int> get() = entry("bluetoothLegacyMode", 0)
    val wifiTcpOnly: ConfigEntry<Boolean> get() = entry("wifiTcpOnly", false)
    val mobileTcpOnly: ConfigEntry<Boolean> get() = entry("mobileTcpOnly", false)
    val tls: ConfigEntry<Boolean> get() = entry("tls", false)
    val alwaysOn: ConfigEntry<Boolean> get() = entry("alwaysOn", false)
    val alwaysOnPush: ConfigEntry<Boolean> get() = entry("alwaysOnPush", false)
    val alwaysShowNotificationEntry: ConfigEntry<Boolean> get() = entry("alwaysShowNotificationEntry", false)
    val autoSignInEntry: ConfigEntry<Boolean> get() = entry("autoSignInEntry", false)
    val bluetoothAudioKeepOn: ConfigEntry<Boolean> get() = entry("bluetoothAudioKeepOn", false)
    val bluetoothWideband: ConfigEntry<Boolean> get() = entry("bluetoothWideband", false)
    val forceNarrowband: ConfigEntry<Boolean> get() = entry("forceNarrowband", false)
    val dfDisabled: ConfigEntry<Boolean> get() = entry("dfDisabled", false)
    val codecOverride: ConfigEntry<Boolean> get() = entry("codecOverride", false)
    /** Recording sample rate in Hz; 0 or less lets the codec pick the rate for its frame size. */
    val sampleRate: ConfigEntry<Int> get() = entry("sampleRate", 0)
    val headsetHookPtt: ConfigEntry<Boolean> get() = entry("headsetHookPtt", false)
    val packetLossEnabled: ConfigEntry<Boolean> get() = entry("packetLossEnabled", false)
    val sharedDevicesEnabled: ConfigEntry<Boolean> get() = entry("sharedDevicesEnabled", false)
    val shiftTimeoutEnabled: ConfigEntry<Boolean> get() = entry("shiftTimeoutEnabled", false)
    val smartBluetoothMode: ConfigEntry<Boolean> get() = entry("smartBluetoothMode", false)
    val ainaSppEnabled: ConfigEntry<Boolean> get() = entry("ainaSppEnabled", false)
    val activateBluetoothOnConnect: ConfigEntry<Boolean> get() = entry("activateBluetoothOnConnect", false)
    val pttButtonAppForeground: ConfigEntry<Boolean> get() = entry("pttButtonAppForeground", false)
    val sppPreferredState: ConfigEntry<Boolean> get() = entry("sppPreferredState", false)
    val cameraSetting: ConfigEntry<Boolean> get() = entry("cameraSetting", false)
    /**
     * voxEntry is a separate key from voxEnabled and hideVox above.
     */
    val voxEntry: ConfigEntry<Boolean> get() = entry("voxEntry", false)
    val newConversationsTimeout: ConfigEntry<Int> get() = entry("newConversationsTimeout", 0)
    val playbackGain: ConfigEntry<Int> get() = entry("playbackGain", 0)
    val recordGain: ConfigEntry<Int> get() = entry("recordGain", 0)
    val autoVolume: ConfigEntry<Int> get() = entry("autoVolume", 0)
    /**
     * A key of its own, distinct from bluetoothLegacyMode, although both default to 0.
     */
    val bluetoothButtonMode: ConfigEntry<Int> get() = entry("bluetoothButtonMode", 0)
    val minVersionEntry: ConfigEntry<Int> get() = entry("minVersionEntry", 0)
    /**
     * shiftTimeout and shiftTimeoutSec are two keys, read and set independently.
     */
    val shiftTimeout: ConfigEntry<Int> get() = entry("shiftTimeout", 0)
    val shiftTimeoutSec: ConfigEntry<Int> get() = entry("shiftTimeoutSec", 0)
    val keyTriggerDelay: ConfigEntry<Int> get() = entry("keyTriggerDelay", 0)
    val hardwarePttKeyCode: ConfigEntry<Int> get() = entry("hardwarePttKeyCode", 0)
    val packetLossPercent: ConfigEntry<Int> get() = entry("packetLossPercent", 0)
    val defaultBitrate: ConfigEntry<Int> get() = entry("defaultBitrate", 0)
    val encodingBits: ConfigEntry<Int> get() = entry("encodingBits", 0)
    val encoderGain: ConfigEntry<Int> get() = entry("encoderGain", 0)
    val encoderComplexity: ConfigEntry<Int> get() = entry("encoderComplexity", 0)
    /**
     * encoderComplexity and opusComplexity are separate keys.
     */
    val opusComplexity: ConfigEntry<Int> get() = entry("opusComplexity", 0)
    val opusParam: ConfigEntry<Int> get() = entry("opusParam", 0)
    val packetDuration: ConfigEntry<Int> get() = entry("packetDuration", 0)
    val wifiKeepAlive: ConfigEntry<Int> get() = entry("wifiKeepAlive", 0)
    val mobileKeepAlive: ConfigEntry<Int> get() = entry("mobileKeepAlive", 0)
    /**
     * These four timeouts are the Int properties here with defaults other than 0: 10, 30, 5 and 5.
     */
    val connectTimeoutSeconds: ConfigEntry<Int> get() = entry("connectTimeoutSeconds", 10)
    val idleTimeoutSeconds: ConfigEntry<Int> get() = entry("idleTimeoutSeconds", 30)
    val disconnectTimeoutSeconds: ConfigEntry<Int> get() = entry("disconnectTimeoutSeconds", 5)
    val reconnectDelaySeconds: ConfigEntry<Int> get() = entry("reconnectDelaySeconds", 5)
    val pushTokenSetting: ConfigEntry<String> get() = entry("pushTokenSetting", "")
    val supportEmail: ConfigEntry<String> get() = entry("supportEmail", "")
    val supportUrl: ConfigEntry<String> get() = entry("supportUrl", "")
    val profileServer: ConfigEntry<String> get() = entry("profileServer", "")
    val mdmAccountEntry: ConfigEntry<String> get() = entry("mdmAccountEntry", "")
    val widgetSettingEntry: ConfigEntry<Boolean> get() = entry("widgetSettingEntry", false)
    /**
     * Defaults to true, unlike widgetSettingEntry above it.
     */
    val notificationSettingEntry: ConfigEntry<Boolean> get() = entry("notificationSettingEntry", true)
    /** The app's theme, as ActiveAccountHolder hands it to the screens. */
    val activeAccountState: ConfigEntry<ThemeMode> get() = theme()
    val themeMode: ConfigEntry<ThemeMode> get() = entry("themeMode", ThemeMode.AUTO)
    val themeModeEntry: ConfigEntry<ThemeMode> get() = entry("themeModeEntry", ThemeMode.AUTO)
    /**
     * The translations key, separate from the translationsEnabled key behind
     * getTranslationsEnabled and translationEnabled.
     */
    fun translationsEntry(): ConfigEntry<Boolean> = entry("translations", false)
    fun transcriptions(): ConfigEntry<Boolean> = entry("transcriptions", false)
    /** The longest a toggled headset press stays on, in milliseconds; 0 means no limit. */
    fun pttPressSettings(): ConfigEntry<Long> = entry("pttPressSettings", 0L)
    /**
     * profilesEnabled and reportProfilesEnabled are separate keys, both true by default.
     */
    fun profilesEnabled(): ConfigEntry<Boolean> = entry("profilesEnabled", true)
    /**
     * photoEditable and translationEnabled are property forms of getAllowChangePicture and
     * getTranslationsEnabled and return the same entries.
     */
    val photoEditable: ConfigEntry<Boolean> get() = getAllowChangePicture()
    val translationEnabled: ConfigEntry<Boolean> get() = getTranslationsEnabled()
    /** History retention in hours: 0 keeps nothing, -1 and -2 keep everything. */
    val historyLimit: ConfigEntry<Int> get() = entry(ConfigKeys.historyRetention, -1)
    /** Voice messages kept in the history, in MB; -1 keeps them all. */
    val historyVoiceSize: ConfigEntry<Int> get() = entry(ConfigKeys.historyVoiceSize, -1)
    /** Images kept in the history; -1 keeps them all. */
    val historyImageSize: ConfigEntry<Int> get() = entry(ConfigKeys.historyImageSize, -1)
    /** The history may not be cleared by the user. */
    val protectHistory: ConfigEntry<Boolean> get() = entry(ConfigKeys.protectHistory, false)

    // The entries above under the names some callers use: the same stored values, never null.
    /** Accounts may be added and removed on the accounts screen. */
    fun accountsEditable(): ConfigEntry<Boolean> = entry("boolEntryX0", true)
    /**
     * The short accessors read keys named after the nullable properties above, with a fixed
     * default: false for the Booleans, AUTO for the theme and an empty string for the Strings.
     */
    fun W1(): ConfigEntry<Boolean> = entry("boolEntryW1", false)
    fun j3(): ConfigEntry<Boolean> = entry("boolEntryJ3", false)
    /**
     * The themeModeEntryN3 key is separate from theme, themeMode and themeModeEntry.
     */
    fun n3(): ConfigEntry<ThemeMode> = entry("themeModeEntryN3", ThemeMode.AUTO)
    /**
     * P0 and p0 differ only in case: P0 reads stringEntryP0 and p0 reads stringEntryP0Bis, so
     * swapping them changes which value a caller gets.
     */
    fun P0(): ConfigEntry<String> = entry("stringEntryP0", "")
    fun p0(): ConfigEntry<String> = entry("stringEntryP0Bis", "")
    fun A0(): ConfigEntry<String> = entry("stringEntryA0", "")
    fun I2(): ConfigEntry<String> = entry("stringEntryI2", "")
    fun l3(): ConfigEntry<String> = entry("stringEntryL3", "")
    fun B1(): ConfigEntry<String> = entry("stringEntryB1", "")
    fun C0(): ConfigEntry<String> = entry("stringEntryC0", "")
    fun M2(): ConfigEntry<String> = entry("stringEntryM2", "")
    fun r0(): ConfigEntry<String> = entry("stringEntryR0", "")
    fun g0(): ConfigEntry<String> = entry("stringEntryG0", "")
    fun z3(): ConfigEntry<String> = entry("stringEntryZ3", "")
}
