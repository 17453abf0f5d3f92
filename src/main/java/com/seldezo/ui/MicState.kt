package com.seldezo.ui

/**
 * What the talk button shows: idle, muted, busy, locked, translating, transmitting or receiving,
 * each with the microphone's availability. A pulsing state fades the ring down to [pulseScale] of
 * its alpha and back; a tinted state does the same to the icon with [tintScale].
 */
sealed class MicState(val availability: MicAvailability) {
    open val isIdle: Boolean get() = false
    open val isBusy: Boolean get() = false
    open val isPulsing: Boolean get() = false
    open val pulseScale: Float get() = 1f
    open val tintScale: Float get() = 1f

    open fun hasTint(): Boolean = false

    class IdleState(availability: MicAvailability) : MicState(availability) {
        override val isIdle: Boolean get() = true
    }

    class MutedState(availability: MicAvailability) : MicState(availability) {
        override val isPulsing: Boolean get() = true
        override val pulseScale: Float get() = HALF
    }

    class BusyState(availability: MicAvailability) : MicState(availability) {
        override val isBusy: Boolean get() = true
    }

    class LockedState(availability: MicAvailability) : MicState(availability) {
        override val tintScale: Float get() = HALF
        override fun hasTint(): Boolean = true
    }

    class TranslatingState(availability: MicAvailability) : MicState(availability) {
        override val isBusy: Boolean get() = true
        override val tintScale: Float get() = HALF
        override fun hasTint(): Boolean = true
    }

    class TransmittingState(availability: MicAvailability) : MicState(availability) {
        override val isPulsing: Boolean get() = true
        override val pulseScale: Float get() = HALF
    }

    class ReceivingState(availability: MicAvailability) : MicState(availability) {
        override val isPulsing: Boolean get() = true
        override val pulseScale: Float get() = HALF
    }

    private companion object {
        /** Pulses and tints fade to half the alpha at their lowest. */
        const val HALF = 0.5f
    }
}
