package com.seldezo.pttbuttons

/**
 * Picks the hardware key identifier of the device the app runs on; null on devices without one.
 */
interface IdentifyHardwareKeyUseCase {
    operator fun invoke(): HardwareKeyIdentifier?
}
