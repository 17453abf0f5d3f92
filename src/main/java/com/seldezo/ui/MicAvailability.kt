package com.seldezo.ui

/** Whether the microphone can be used now (it can't during a phone call). */
enum class MicAvailability {
    MIC_AVAILABLE,
    MIC_NOT_AVAILABLE
}
