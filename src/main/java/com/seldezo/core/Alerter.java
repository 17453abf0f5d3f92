/*
 * Declares the alert, beep and announcement operations, with defaults so an implementation
 * overrides only what it needs: void methods do nothing and boolean queries report false. A
 * trailing group of abstract methods has no default and must be implemented. The nested
 * BeepPattern enum turns integer codes into patterns and picks the later-declared of two, and
 * isPlaying simply forwards to canVibrate.
 */
package com.seldezo.core;

import com.seldezo.config.ConfigEntry;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.util.Signal;

/**
 * Plays alerts, beeps and text announcements.
 * Every method defaults to doing nothing.
 */
public interface Alerter {

    default void announceGoodbye() {
    }

    default void start() {
    }

    default void stop() {
    }

    /**
     * Boolean queries like this one default to false, so an implementation that overrides nothing
     * reports no pending alert, not muted and not busy, and its default play, start and prepare
     * methods all return false.
     */
    default boolean hasPendingMessageAlert() {
        return false;
    }

    default void setPattern(int value) {
    }

    default boolean hasAlerts() {
        return false;
    }

    default void playMessageAlert(Contact contact, ChannelUser origin, String optionalText) {
    }

    default void pause() {
    }

    default boolean canResume() {
        return false;
    }

    default void playUserAlert(Contact contact, ChannelUser origin) {
    }

    default void playUserAlertWithText(Contact contact, ChannelUser origin, String text) {
    }

    default void resume() {
    }

    default boolean hasAlertsFor(Signal signal) {
        return false;
    }

    default void announceContact(Contact contact, TtsAnnounceEvents events) {
    }

    default void playContactAlert(Contact contact, String pendingMessageContent) {
    }

    default boolean playBeep(Signal source, AlerterEvents listener) {
        return false;
    }

    default void setBeepPattern(BeepPattern beepPattern) {
    }

    default void playUserStopAlert(Contact contact, ChannelUser origin) {
    }

    default void playUserStopAlertWithText(Contact contact, ChannelUser origin, String text) {
    }

    default void dismiss() {
    }

    default void update(Contact contact) {
    }

    default void runAfterAlert(Runnable task) {
    }

    default void announceText(String text, TtsAnnounceEvents events) {
    }

    default boolean isMuted() {
        return false;
    }

    default void handleAudioRoute(Signal event) {
    }

    default boolean isActive() {
        return false;
    }

    default boolean isBusy() {
        return false;
    }

    default boolean isSuppressed(Signal source) {
        return false;
    }

    default boolean isMutedFor(Signal source) {
        return false;
    }

    default void silence() {
    }

    default boolean isSilencedFor(Signal source) {
        return false;
    }

    default boolean hasAlertFor(Signal source) {
        return false;
    }

    default void release() {
    }

    default boolean playFor(Signal source, AlerterEvents listener) {
        return false;
    }

    default boolean shouldPlayFor(Signal source) {
        return false;
    }

    default boolean canPlay(Signal source) {
        return false;
    }

    /**
     * Declaration order matters: maxWith compares ordinals, so NONE < SHORT < STACCATO < RAPID,
     * and reordering or inserting constants changes which pattern wins.
     */
    enum BeepPattern {
        NONE,
        SHORT,
        STACCATO,
        RAPID;

        // Any code other than the known ones falls back to RAPID.
        public static BeepPattern fromCode(int code) {
            // Codes 0, 2 and anything outside -1, 1 and 3 all reach the fallback; for example
            // PATTERN_LONG (2) yields RAPID.
            switch (code) {
                case -1:
                    return NONE;
                case 1:
                    return SHORT;
                case 3:
                    return STACCATO;
            }
            return RAPID;
        }

        /**
         * Returns whichever of the two has the higher ordinal, looked up in values();
         * SHORT.maxWith(STACCATO) takes max(1, 2) = 2 and yields STACCATO. A null argument throws
         * NullPointerException from ordinal().
         */
        public BeepPattern maxWith(BeepPattern another) {
            BeepPattern[] several = values();
            int index = Math.max(ordinal(), another.ordinal());
            return several[index];
        }
    }

    /**
     * These codes line up with fromCode's cases for -1, 1 and 3; 2 has no case there.
     */
    int PATTERN_NONE = -1;
    int PATTERN_SHORT = 1;
    int PATTERN_LONG = 2;
    int PATTERN_STACCATO = 3;

    default boolean isActiveFor(Signal source) {
        return false;
    }

    default void applyConfigEntry(ConfigEntry<String> entry) {
    }

    default void onStart() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onStop() {
    }

    default void initialize() {
    }

    default void finish() {
    }

    default boolean initializeFor(Signal source) {
        return false;
    }

    default boolean finishFor(Signal source) {
        return false;
    }

    default boolean shouldAlert(AlertPriority priority, Signal message) {
        return false;
    }

    default boolean hasPendingAlert(Signal message) {
        return false;
    }

    default boolean startAlert(Signal message, AlerterEvents alerterEvents) {
        return false;
    }

    default boolean isEnabled() {
        return false;
    }

    default boolean isReady(Signal message) {
        return false;
    }

    default boolean isRinging() {
        return false;
    }

    default boolean isRingingFor(Signal message) {
        return false;
    }

    default void prepare() {
    }

    default boolean prepareFor(Signal message) {
        return false;
    }

    default boolean flushFor(Signal message) {
        return false;
    }

    default boolean canVibrate() {
        return false;
    }

    /** Whether an alert stream is playing right now, which canVibrate reports. */
    default boolean isPlaying() {
        // Because this delegates, an implementation that overrides only canVibrate changes
        // isPlaying as well; with neither overridden, both return false.
        return canVibrate();
    }

    // Implemented by AlerterImpl and called through this interface (emergency countdown, dispatch,
    // car mode, PTT button handling).

    void flush();

    /**
     * This method and the rest, like flush above, are abstract, so any class implementing Alerter
     * must define each of them or it does not compile.
     */
    void vibrate();

    boolean canResume(Signal signal);

    boolean playWithEvents(Signal signal, AlerterEvents events);

    boolean playCooldownAlert();

    void playCooldownAlertSound();

    void playStandaloneAlertSound();

    void playSilencedAlertSound();

    void playModeAlertSound();

    boolean playPauseAlert();

    void vibrateBrief();

    boolean supportsVibration();

    void cancelVibration();

    boolean stopFor(Signal signal);

    boolean playModeAlertFor(Signal signal);
}
