package com.seldezo.client.core.network;

import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;

import javax.inject.Inject;

import dagger.Lazy;

/**
 * The secondary queue of network dialogues (the backup queue, for UDP requests).
 */
public class SecondaryNetworkCoreImpl extends AbstractNetworkDialogueCore {

  @Inject
  public SecondaryNetworkCoreImpl(Logger logger, Lazy<PowerManager> powerManager) {
    super(logger, powerManager);
  }

  @Override
  public String getCoreName() {
    return "secondary";
  }
}
