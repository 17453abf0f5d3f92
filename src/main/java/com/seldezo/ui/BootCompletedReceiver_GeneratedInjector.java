package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of BootCompletedReceiver casts its component to
 * this type to inject it.
 */
public interface BootCompletedReceiver_GeneratedInjector {
  void injectBootCompletedReceiver(BootCompletedReceiver bootCompletedReceiver);
}
