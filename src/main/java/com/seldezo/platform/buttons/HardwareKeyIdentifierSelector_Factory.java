/*
 * Dagger factory for HardwareKeyIdentifierSelector, which depends on eleven HardwareKeyIdentifier
 * providers. Factories that resolve dependencies call get on them; this one passes the providers
 * themselves on, so building the selector builds no identifier. The selector then decides which
 * ones to call get on, and when. They are plain providers rather than DoubleCheck lazies, so
 * whether repeated gets share one identifier depends on how each is bound.
 */
package com.seldezo.platform.buttons;

import com.seldezo.pttbuttons.HardwareKeyIdentifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HardwareKeyIdentifierSelector_Factory implements Factory<HardwareKeyIdentifierSelector> {
  /**
   * All eleven fields have the same type, so they are told apart only by position. The
   * constructor, create, get and newInstance must keep one order, or identifiers are swapped
   * without any compile error.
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
   * Parameter order here must match create and newInstance, since swapping two of them still
   * compiles.
   */
  public HardwareKeyIdentifierSelector_Factory(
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
    // The assignments only keep the providers; no identifier is resolved at construction.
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
    // Each call returns a new selector, but every selector from one factory shares the same eleven
    // provider objects.
    return newInstance(iSafeKeyIdentifierProvider, catKeyIdentifierProvider, inricoHardwareIdentifierProvider, ruggearKeyIdentifierProvider, siyataSD7KeyIdentifierProvider, seuicKeyIdentifierProvider, sonimKeyIdentifierProvider, unidenKeyIdentifierProvider, spectraLinkKeyIdentifierProvider, zebraKeyIdentifierProvider, teloKeyIdentifierProvider);
  }

  /**
   * Forwards the eleven providers to a new factory in the same order; unlike the no-argument
   * factories here, it returns no shared instance.
   */
  public static HardwareKeyIdentifierSelector_Factory create(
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
    return new HardwareKeyIdentifierSelector_Factory(iSafeKeyIdentifierProvider, catKeyIdentifierProvider, inricoHardwareIdentifierProvider, ruggearKeyIdentifierProvider, siyataSD7KeyIdentifierProvider, seuicKeyIdentifierProvider, sonimKeyIdentifierProvider, unidenKeyIdentifierProvider, spectraLinkKeyIdentifierProvider, zebraKeyIdentifierProvider, teloKeyIdentifierProvider);
  }

  /**
   * Lets code build a selector from its own providers without a factory instance.
   */
  public static HardwareKeyIdentifierSelector newInstance(
      Provider<HardwareKeyIdentifier> iSafeKeyIdentifier,
      Provider<HardwareKeyIdentifier> catKeyIdentifier,
      Provider<HardwareKeyIdentifier> inricoHardwareIdentifier,
      Provider<HardwareKeyIdentifier> ruggearKeyIdentifier,
      Provider<HardwareKeyIdentifier> siyataSD7KeyIdentifier,
      Provider<HardwareKeyIdentifier> seuicKeyIdentifier,
      Provider<HardwareKeyIdentifier> sonimKeyIdentifier,
      Provider<HardwareKeyIdentifier> unidenKeyIdentifier,
      Provider<HardwareKeyIdentifier> spectraLinkKeyIdentifier,
      Provider<HardwareKeyIdentifier> zebraKeyIdentifier,
      Provider<HardwareKeyIdentifier> teloKeyIdentifier) {
    // Argument order must match the selector constructor, whose eleven parameters all have the
    // same type.
    return new HardwareKeyIdentifierSelector(iSafeKeyIdentifier, catKeyIdentifier, inricoHardwareIdentifier, ruggearKeyIdentifier, siyataSD7KeyIdentifier, seuicKeyIdentifier, sonimKeyIdentifier, unidenKeyIdentifier, spectraLinkKeyIdentifier, zebraKeyIdentifier, teloKeyIdentifier);
  }
}
