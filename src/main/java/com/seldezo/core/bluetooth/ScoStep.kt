package com.seldezo.core.bluetooth

/**
 * One way of opening the headset's voice (SCO) link, tried in the order of a ScoPlan.
 */
enum class ScoStep(val modeName: String) {
    /** Android S and newer: select the headset as the communication device. */
    SetCommunicationDevice("communication device"),
    /** Start SCO through the audio manager. */
    StartBluetoothSco("bluetooth sco"),
    /** Open the link by starting voice recognition on the headset. */
    StartVoiceRecognition("voice recognition")
}
