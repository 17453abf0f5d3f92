package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of ConsumerUpsellActivity casts its component to
 * this type to inject it.
 */
public interface ConsumerUpsellActivity_GeneratedInjector {
  void injectConsumerUpsellActivity(ConsumerUpsellActivity consumerUpsellActivity);
}
