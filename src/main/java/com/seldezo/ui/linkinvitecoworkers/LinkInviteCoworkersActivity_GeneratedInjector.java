/*
 * Declares the single injection entry point that Hilt_LinkInviteCoworkersActivity calls on the
 * activity's component.
 */
package com.seldezo.ui.linkinvitecoworkers;

public interface LinkInviteCoworkersActivity_GeneratedInjector {
  void injectLinkInviteCoworkersActivity(LinkInviteCoworkersActivity linkInviteCoworkersActivity);
}
