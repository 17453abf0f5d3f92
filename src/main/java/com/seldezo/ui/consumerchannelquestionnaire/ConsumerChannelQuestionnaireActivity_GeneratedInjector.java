package com.seldezo.ui.consumerchannelquestionnaire;

/**
 * Implemented by the Hilt component; the generated base class of ConsumerChannelQuestionnaireActivity casts its
 * component to this type to inject it.
 */
public interface ConsumerChannelQuestionnaireActivity_GeneratedInjector {
  void injectConsumerChannelQuestionnaireActivity(ConsumerChannelQuestionnaireActivity instance);
}
