/*
 * Chooses the hardware key identifier for the current device. It runs static device checks in a
 * fixed order and returns the instance from the provider that matches. Each identifier is injected
 * as a Provider under its own qualifier, so only the chosen one is requested, and only when invoke
 * runs. When no check matches the result is null, and no device-specific identifier is used.
 */
package com.seldezo.platform.buttons

import com.seldezo.di.CatKeyQualifier
import com.seldezo.di.ISafeKeyQualifier
import com.seldezo.di.InricoKeyQualifier
import com.seldezo.di.RuggearKeyQualifier
import com.seldezo.di.SeuicKeyQualifier
import com.seldezo.di.SiyataKeyQualifier
import com.seldezo.di.SonimKeyQualifier
import com.seldezo.di.SpectralLinkKeyQualifier
import com.seldezo.di.TeloKeyQualifier
import com.seldezo.di.UnidenKeyQualifier
import com.seldezo.di.ZebraLinkKeyQualifier
import com.seldezo.pttbuttons.HardwareKeyIdentifier
import com.seldezo.pttbuttons.IdentifyHardwareKeyUseCase
import javax.inject.Inject
import javax.inject.Provider

class HardwareKeyIdentifierSelector @Inject constructor(
    @ISafeKeyQualifier private val iSafeKeyIdentifier: Provider<@JvmSuppressWildcards HardwareKeyIdentifier>,
    @CatKeyQualifier private val catKeyIdentifier: Provider<@JvmSuppressWildcards HardwareKeyIdentifier>,
    @InricoKeyQualifier private val inricoHardwareIdentifier: Provider<@JvmSuppressWildcards HardwareKeyIdentifier>,
    @RuggearKeyQualifier private val ruggearKeyIdentifier: Provider<@JvmSuppressWildcards HardwareKeyIdentifier>,
    @SiyataKeyQualifier private val siyataSD7KeyIdentifier: Provider<@JvmSuppressWildcards HardwareKeyIdentifier>,
    @SeuicKeyQualifier private val seuicKeyIdentifier: Provider<@JvmSuppressWildcards HardwareKeyIdentifier>,
    @SonimKeyQualifier private val sonimKeyIdentifier: Provider<@JvmSuppressWildcards HardwareKeyIdentifier>,
    @UnidenKeyQualifier private val unidenKeyIdentifier: Provider<@JvmSuppressWildcards HardwareKeyIdentifier>,
    @SpectralLinkKeyQualifier private val spectraLinkKeyIdentifier: Provider<@JvmSuppressWildcards HardwareKeyIdentifier>,
    @ZebraLinkKeyQualifier private val zebraKeyIdentifier: Provider<@JvmSuppressWildcards HardwareKeyIdentifier>,
    @TeloKeyQualifier private val teloKeyIdentifier: Provider<@JvmSuppressWildcards HardwareKeyIdentifier>
) : IdentifyHardwareKeyUseCase {

    /**
     * The first match wins, so order matters for a device that passes more than one check. For
     * example, a device that passes both the Sonim and Zebra checks gets the Sonim identifier.
     * Some checks pair with differently named identifiers: the Malata check selects the Uniden
     * one, AccessoryKeyButton selects the Inrico one, and CruiseKeyHandler selects the Seuic one.
     * Each call to invoke asks the chosen provider again.
     */
    override fun invoke(): HardwareKeyIdentifier? = when {
        SiyataButtonHandler.isSd7Device() -> siyataSD7KeyIdentifier.get()
        ButtonSettings.isSonimDevice -> sonimKeyIdentifier.get()
        MalataButtonIdentifier.isMalataDevice -> unidenKeyIdentifier.get()
        RuggearKeyHandler.isRuggedDevice -> ruggearKeyIdentifier.get()
        SpectralinkKeyIdentifier.isSpectraLink -> spectraLinkKeyIdentifier.get()
        ZebraButtonIdentifier.isZebraDevice -> zebraKeyIdentifier.get()
        IsafeButtonHandler.isIsafeMobile -> iSafeKeyIdentifier.get()
        ContactPttButton.isTelo -> teloKeyIdentifier.get()
        CatKeyIdentifier.isCat -> catKeyIdentifier.get()
        AccessoryKeyButton.isDeviceSupported() -> inricoHardwareIdentifier.get()
        CruiseKeyHandler.isSeuicDevice -> seuicKeyIdentifier.get()
        else -> null
    }
}
