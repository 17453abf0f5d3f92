package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of SeldezoActivityBase casts its component to
 * this type to inject it.
 */
public interface SeldezoActivityBase_GeneratedInjector {
  void injectSeldezoActivityBase(SeldezoActivityBase seldezoActivityBase);
}
