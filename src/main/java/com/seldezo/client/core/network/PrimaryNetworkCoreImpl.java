package com.seldezo.client.core.network;

import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;

import javax.inject.Inject;

import dagger.Lazy;

/**
 * The primary queue of network dialogues (TCP requests of the session).
 */
public class PrimaryNetworkCoreImpl extends AbstractNetworkDialogueCore {

  @Inject
  public PrimaryNetworkCoreImpl(Logger logger, Lazy<PowerManager> powerManager) {
    super(logger, powerManager);
  }

  @Override
  public String getCoreName() {
    return "primary";
  }
}
