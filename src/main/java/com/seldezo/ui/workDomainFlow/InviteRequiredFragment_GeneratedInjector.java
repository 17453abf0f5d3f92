package com.seldezo.ui.workDomainFlow;

/**
 * Implemented by the Hilt component; the generated base class of InviteRequiredFragment casts its component to
 * this type to inject it.
 */
public interface InviteRequiredFragment_GeneratedInjector {
  void injectInviteRequiredFragment(InviteRequiredFragment inviteRequiredFragment);
}
