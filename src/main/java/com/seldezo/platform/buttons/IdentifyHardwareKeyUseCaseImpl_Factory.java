/*
 * Builds the hardware key identifier selector for Dagger from eleven providers of
 * HardwareKeyIdentifier. Unlike factories that call get() on their providers, this one passes the
 * providers themselves along. create stores them, get() forwards them to newInstance, and
 * newInstance hands them to the selector constructor in the same order. No identifier is built
 * when the selector is built; resolving each one is left to the selector. The factory holds no
 * other state, so one instance can serve any number of get() calls.
 */
package com.seldezo.platform.buttons;

import com.seldezo.pttbuttons.HardwareKeyIdentifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdentifyHardwareKeyUseCaseImpl_Factory implements Factory<HardwareKeyIdentifierSelector> {
  /**
   * All eleven fields share the type Provider<HardwareKeyIdentifier>, so the compiler cannot tell
   * them apart. Only parameter position ties each provider to its role, and this one fills the
   * first slot.
   */
  private final Provider<HardwareKeyIdentifier> iSafeKeyIdentifierProvider;

  private final Provider<HardwareKeyIdentifier> catKeyIdentifierProvider;

  private final Provider<HardwareKeyIdentifier> inricoHardwareIdentifierProvider;

  private final Provider<HardwareKeyIdentifier> ruggearKeyIdentifierProvider;

  private final Provider<HardwareKeyIdentifier> siyataSD7KeyIdentifierProvider;

  private final Provider<HardwareKeyIdentifier> seuicKeyIdentifierProvider;

  private final Provider<HardwareKeyIdentifier> sonimKeyIdentifierProvider;

  private final Provider<HardwareKeyIdentifier> unidenKeyIdentifierProvider;

  private final Provider<HardwareKeyIdentifier> spectraLinkKeyIdentifierProvider;

  private final Provider<HardwareKeyIdentifier> zebraKeyIdentifierProvider;

  private final Provider<HardwareKeyIdentifier> teloKeyIdentifierProvider;

  /**
   * Parameter order here must match create, newInstance and the selector constructor exactly.
   * Swapping two providers still compiles but hands the selector the wrong identifier source for a
   * slot.
   */
  public IdentifyHardwareKeyUseCaseImpl_Factory(
      Provider<HardwareKeyIdentifier> iSafeKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> catKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> inricoHardwareIdentifierProvider,
      Provider<HardwareKeyIdentifier> ruggearKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> siyataSD7KeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> seuicKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> sonimKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> unidenKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> spectraLinkKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> zebraKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> teloKeyIdentifierProvider) {
    this.iSafeKeyIdentifierProvider = iSafeKeyIdentifierProvider;
    this.catKeyIdentifierProvider = catKeyIdentifierProvider;
    this.inricoHardwareIdentifierProvider = inricoHardwareIdentifierProvider;
    this.ruggearKeyIdentifierProvider = ruggearKeyIdentifierProvider;
    this.siyataSD7KeyIdentifierProvider = siyataSD7KeyIdentifierProvider;
    this.seuicKeyIdentifierProvider = seuicKeyIdentifierProvider;
    this.sonimKeyIdentifierProvider = sonimKeyIdentifierProvider;
    this.unidenKeyIdentifierProvider = unidenKeyIdentifierProvider;
    this.spectraLinkKeyIdentifierProvider = spectraLinkKeyIdentifierProvider;
    this.zebraKeyIdentifierProvider = zebraKeyIdentifierProvider;
    this.teloKeyIdentifierProvider = teloKeyIdentifierProvider;
  }

  @Override
  public HardwareKeyIdentifierSelector get() {
    // Passes the Provider objects without calling get() on them, so no identifier is created here.
    // Each call yields a new selector that shares the same eleven providers.
    return newInstance(iSafeKeyIdentifierProvider, catKeyIdentifierProvider, inricoHardwareIdentifierProvider, ruggearKeyIdentifierProvider, siyataSD7KeyIdentifierProvider, seuicKeyIdentifierProvider, sonimKeyIdentifierProvider, unidenKeyIdentifierProvider, spectraLinkKeyIdentifierProvider, zebraKeyIdentifierProvider, teloKeyIdentifierProvider);
  }

  /**
   * Builds a new factory on each call by forwarding all eleven providers unchanged to the
   * constructor.
   */
  public static IdentifyHardwareKeyUseCaseImpl_Factory create(
      Provider<HardwareKeyIdentifier> iSafeKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> catKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> inricoHardwareIdentifierProvider,
      Provider<HardwareKeyIdentifier> ruggearKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> siyataSD7KeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> seuicKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> sonimKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> unidenKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> spectraLinkKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> zebraKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> teloKeyIdentifierProvider) {
    return new IdentifyHardwareKeyUseCaseImpl_Factory(iSafeKeyIdentifierProvider, catKeyIdentifierProvider, inricoHardwareIdentifierProvider, ruggearKeyIdentifierProvider, siyataSD7KeyIdentifierProvider, seuicKeyIdentifierProvider, sonimKeyIdentifierProvider, unidenKeyIdentifierProvider, spectraLinkKeyIdentifierProvider, zebraKeyIdentifierProvider, teloKeyIdentifierProvider);
  }

  /**
   * Can be called without a factory instance. The selector is built with the same positional
   * mapping that get() uses, so the argument order rule above applies here too.
   */
  public static HardwareKeyIdentifierSelector newInstance(
      Provider<HardwareKeyIdentifier> iSafeKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> catKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> inricoHardwareIdentifierProvider,
      Provider<HardwareKeyIdentifier> ruggearKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> siyataSD7KeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> seuicKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> sonimKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> unidenKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> spectraLinkKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> zebraKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> teloKeyIdentifierProvider) {
    // The selector receives the same Provider references this method was given, so every selector
    // made from one factory draws on the same providers.
    return new HardwareKeyIdentifierSelector(iSafeKeyIdentifierProvider, catKeyIdentifierProvider, inricoHardwareIdentifierProvider, ruggearKeyIdentifierProvider, siyataSD7KeyIdentifierProvider, seuicKeyIdentifierProvider, sonimKeyIdentifierProvider, unidenKeyIdentifierProvider, spectraLinkKeyIdentifierProvider, zebraKeyIdentifierProvider, teloKeyIdentifierProvider);
  }
}
