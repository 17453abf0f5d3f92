/*
 * Immutable text and button state for the invite-coworkers screen; only inviteButtonEnabled has a
 * default, so the caller must supply every string.
 */
package com.seldezo.ui.linkinvitecoworkers.model

data class LinkInviteCoworkersViewState(
    val title: String,
    val subtitle: String,
    val inviteButtonText: String,
    val inviteButtonEnabled: Boolean = true,
    val nextButtonText: String,
    val continueWithoutInvitingDialogTitleText: String,
    val continueWithoutInvitingDialogBodyText: String,
    val continueWithoutInvitingDialogCancelText: String,
    val continueWithoutInvitingDialogContinueText: String,
)
