package com.seldezo.ui

import com.seldezo.R
import com.seldezo.core.images.ThemedIcons.IconNames

/**
 * A row of the talk screen's audio mode menu: where the audio plays (Bluetooth, a wearable, the
 * phone earpiece, the speaker) or pairing a new Bluetooth device. The route in use carries a
 * check mark at the end of its row.
 */
sealed class AudioModeItem(
    id: Int,
    textKey: String,
    textString: String?,
    image: String?,
    selected: Boolean,
) : DialogItem(
    id = id,
    textKey = textKey,
    textString = textString,
    image = image,
    stateId = if (selected) IconNames.CHECKMARK else null,
) {
    /** Bluetooth audio; the device's name is shown when it is known. */
    class Bluetooth(selected: Boolean, val deviceName: String?) : AudioModeItem(
        R.id.menu_audio_bluetooth, "details_bluetooth", deviceName?.takeIf { it.isNotEmpty() },
        IconNames.BLUETOOTH_AUDIO, selected
    )

    /** A paired wearable, shown by its name. */
    class Wearable(val wearable: com.seldezo.wearable.Wearable, selected: Boolean) : AudioModeItem(
        R.id.menu_audio_watch, "details_bluetooth", wearable.name, IconNames.BLUETOOTH_AUDIO, selected
    )

    /** The phone's earpiece. */
    class Phone(selected: Boolean) : AudioModeItem(
        R.id.menu_audio_phone, "details_phone", null, IconNames.PHONE_AUDIO, selected
    )

    class Speaker(selected: Boolean) : AudioModeItem(
        R.id.menu_audio_speaker, "details_speaker", null, IconNames.SPEAKER_AUDIO, selected
    )

    /** Opens the Bluetooth pairing screen; never selected. */
    object PairNew : AudioModeItem(
        R.id.menu_audio_pair_new, "details_bt_pair_new_device", null, IconNames.ADD, false
    )
}
