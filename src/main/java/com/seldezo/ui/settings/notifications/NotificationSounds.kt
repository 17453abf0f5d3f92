/*
 * A fixed table of notification sounds, keyed by asset path, with each entry pairing that same
 * path with a localization key. The map is built once, when the object is first used, and is
 * exposed only through the read-only sounds property. Callers look a sound up by its path, or
 * iterate the table to list every choice. Two paths, call_pending and incoming_busy, share the
 * same localization key.
 */
package com.seldezo.ui.settings.notifications

object NotificationSounds {
    /**
     * Each key equals its value's fileName, so a lookup gives back the path it was given plus its
     * key. mapOf keeps entry order, so iterating follows the order written here. If a key were
     * listed twice, the later entry would replace the earlier one.
     */
    private val SOUNDS = mapOf(
        "snd/alert.wav" to SeldezoNotificationSound(
            "snd/alert.wav",
            "options_alerts_sounds_four_high_beeps"
        ),
        "snd/call_accepted.wav" to SeldezoNotificationSound(
            "snd/call_accepted.wav",
            "options_alerts_sounds_chime_one"
        ),
        "snd/call_ended.wav" to SeldezoNotificationSound(
            "snd/call_ended.wav",
            "options_alerts_sounds_bloop_one"
        ),
        "snd/call_received.wav" to SeldezoNotificationSound(
            "snd/call_received.wav",
            "options_alerts_sounds_chime_two"
        ),
        "snd/call_pending.wav" to SeldezoNotificationSound(
            "snd/call_pending.wav",
            "options_alerts_sounds_bullhorn"
        ),
        "snd/channel_alert.wav" to SeldezoNotificationSound(
            "snd/channel_alert.wav",
            "options_alerts_sounds_four_low_beeps"
        ),
        "snd/channel_texting.wav" to SeldezoNotificationSound(
            "snd/channel_texting.wav",
            "options_alerts_sounds_low_bell"
        ),
        "snd/connection_found.wav" to SeldezoNotificationSound(
            "snd/connection_found.wav",
            "options_alerts_sounds_chime_three"
        ),
        "snd/connection_lost.wav" to SeldezoNotificationSound(
            "snd/connection_lost.wav",
            "options_alerts_sounds_three_chirps"
        ),
        "snd/default_contact_selected.wav" to SeldezoNotificationSound(
            "snd/default_contact_selected.wav",
            "options_alerts_sounds_bloop_two"
        ),
        "snd/error.wav" to SeldezoNotificationSound(
            "snd/error.wav",
            "options_alerts_sounds_triple_beep_slow"
        ),
        "snd/image.wav" to SeldezoNotificationSound(
            "snd/image.wav",
            "options_alerts_sounds_high_chirp"
        ),
        "snd/incoming.wav" to SeldezoNotificationSound(
            "snd/incoming.wav",
            "options_alerts_sounds_double_beep"
        ),
        "snd/incoming_busy.wav" to SeldezoNotificationSound(
            "snd/incoming_busy.wav",
            "options_alerts_sounds_bullhorn"
        ),
        "snd/local_notification.wav" to SeldezoNotificationSound(
            "snd/local_notification.wav",
            "options_alerts_sounds_four_fast_beeps"
        ),
        "snd/outgoing.wav" to SeldezoNotificationSound(
            "snd/outgoing.wav",
            "options_alerts_sounds_low_chirp"
        ),
        "snd/over.wav" to SeldezoNotificationSound("snd/over.wav", "options_alerts_sounds_beep"),
        "snd/pttup.wav" to SeldezoNotificationSound("snd/pttup.wav", "options_alerts_sounds_dial_pad"),
        "snd/pttup_offline.wav" to SeldezoNotificationSound(
            "snd/pttup_offline.wav",
            "options_alerts_sounds_triple_beep_medium"
        ),
        "snd/texting.wav" to SeldezoNotificationSound("snd/texting.wav", "options_alerts_sounds_tin_can")
    )

    /**
     * Every call returns the same map instance, typed as a read-only Map so callers cannot add or
     * remove sounds through it.
     */
    val sounds: Map<String, SeldezoNotificationSound>
        get() = SOUNDS
}
