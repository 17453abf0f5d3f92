/*
 * Holds a single shared key identifier, null until initialize stores what the given use case
 * returns; nothing else can set it.
 */
package com.seldezo.pttbuttons

object KeyIdentifierHolder {

    @JvmStatic
    var identifier: HardwareKeyIdentifier? = null
        private set

    @JvmStatic
    fun initialize(identifyHardwareKeyUseCase: IdentifyHardwareKeyUseCase) {
        identifier = identifyHardwareKeyUseCase()
    }

    // No-op
    @JvmStatic
    fun clear() {
    }
}
