/*
 * Classifies Android media and headset key codes and rewrites incoming KeyEvents so that the many
 * codes sent by hardware buttons collapse into a few. normalizeKeyEvent picks a rewrite from the
 * scan code, the Android version and the input device name. Each rewrite copies timing, action,
 * repeat count, meta state and device id into a new event. buttonComparator orders PttButton
 * objects by ascending priority, then by id.
 */
package com.seldezo.pttbuttons

import android.os.Build
import android.view.InputDevice
import android.view.KeyEvent
import com.seldezo.util.Compare
import com.seldezo.util.TextUtils2

object MediaKeys {
    @JvmStatic fun playPauseKeyCode(): Int = KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
    @JvmStatic fun headsetHookKeyCode(): Int = KeyEvent.KEYCODE_HEADSETHOOK

    @JvmStatic fun isVolumeKey(keyCode: Int): Boolean = keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
    @JvmStatic fun isPlayPauseKey(keyCode: Int): Boolean = keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
    @JvmStatic fun isHeadsetHookKey(keyCode: Int): Boolean = keyCode == KeyEvent.KEYCODE_HEADSETHOOK
    @JvmStatic fun isSkipOrSeekKey(keyCode: Int): Boolean = (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT ||
                keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS ||
                keyCode == KeyEvent.KEYCODE_MEDIA_REWIND ||
                keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)
    /**
     * The range from KEYCODE_MEDIA_PLAY_PAUSE to KEYCODE_MUTE also takes in stop, next, previous,
     * rewind and fast forward, so skip keys count as headset keys too.
     */
    @JvmStatic fun isHeadsetKey(keyCode: Int): Boolean =
        keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
                keyCode == KeyEvent.KEYCODE_MEDIA_RECORD ||
                keyCode == KeyEvent.KEYCODE_MEDIA_PLAY ||
                keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE ||
                keyCode in KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE..KeyEvent.KEYCODE_MUTE

    /**
     * Play/pause, stop, play and pause all become KEYCODE_MEDIA_PLAY; any other code, such as
     * KEYCODE_MEDIA_NEXT, is returned unchanged.
     */
    @JvmStatic fun normalizeMediaKey(key: Int): Int = if (isMediaKey(key)) KeyEvent.KEYCODE_MEDIA_PLAY else key
    @JvmStatic fun isMediaKey(key: Int): Boolean =
        key == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
                key == KeyEvent.KEYCODE_MEDIA_STOP ||
                key == KeyEvent.KEYCODE_MEDIA_PLAY ||
                key == KeyEvent.KEYCODE_MEDIA_PAUSE

    @JvmStatic fun normalizeKeyEvent(e: KeyEvent): KeyEvent {
        // Branches are tried in order and only the first match applies. For example,
        // KEYCODE_MEDIA_NEXT with scan code 0 falls through to the fourth branch and keeps its
        // code. With a non-zero scan code on Android O or later, it becomes play/pause instead.
        return if (e.keyCode == KeyEvent.KEYCODE_UNKNOWN && e.scanCode != 0) {
            // the scan code isn't mapped to a key code, so use the scan code as the key code
            KeyEvent(e.downTime, e.eventTime, e.action, e.scanCode, e.repeatCount, e.metaState, e.deviceId, e.scanCode)
        }
        else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && e.scanCode != 0 && e.device?.name ?: "" == "AVRCP") {
            // media keys from an AVRCP device on older Android versions are normalized and lose the scan code
            KeyEvent(e.downTime, e.eventTime, e.action, normalizeMediaKey(e.keyCode), e.repeatCount, e.metaState, e.deviceId, KeyEvent.KEYCODE_UNKNOWN)
        }
        else if (e.scanCode != 0 && (isMediaKey(e.keyCode) || isSkipOrSeekKey(e.keyCode))) {
            // media keys with a scan code are all mapped to the play/pause key
            KeyEvent(e.downTime, e.eventTime, e.action, playPauseKeyCode(), e.repeatCount, e.metaState, e.deviceId, e.scanCode)
        }
        else if (e.scanCode == 0) {
            // normalize media keys to a single key code so that they are all handled as one
            KeyEvent(e.downTime, e.eventTime, e.action, normalizeMediaKey(e.keyCode), e.repeatCount, e.metaState, e.deviceId, KeyEvent.KEYCODE_UNKNOWN)
        }
        else {
            // Reached only for a non-zero scan code with a key that is neither a media key nor a
            // skip/seek key, such as a volume key.
            e
        }
    }

    const val UNSET = KeyEvent.KEYCODE_UNKNOWN

    @JvmStatic fun buttonComparator(): Compare {
        // Arguments that are not PttButton count as priority 0 with an empty id. Lower priority
        // sorts first, and equal priorities fall back to comparing ids.
        return Compare { a, b ->
            val aButton = a as? PttButton
            val aPriority = aButton?.getPriority() ?: 0
            val aId = aButton?.getId() ?: ""
            val bButton = b as? PttButton
            val bPriority = bButton?.getPriority() ?: 0
            val bId = bButton?.getId() ?: ""
            when {
                aPriority < bPriority -> -1
                aPriority > bPriority -> 1
                else -> TextUtils2.compareStrings(aId, bId)
            }
        }
    }
}
