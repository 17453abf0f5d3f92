package com.seldezo.ui.workDomainFlow.model

/**
 * Outcome of a trial network creation.
 */
sealed class TrialCreationState {
    /** mobileAso is the sign-on token the server gives back for the new network, or "". */
    data class NetworkCreated(val mobileAso: String) : TrialCreationState()
    object NetworkNameExists : TrialCreationState()
    object OfflineError : TrialCreationState()
    object CreationError : TrialCreationState()
    /** The signed request could not be made: the account has no key pair. */
    object MissingKeyError : TrialCreationState()
}
