package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of RoundButton casts its component to
 * this type to inject it.
 */
public interface RoundButton_GeneratedInjector {
  void injectRoundButton(RoundButton roundButton);
}
