package com.seldezo.ui.workDomainFlow.model

/**
 * Answer of the network check for an admin email.
 */
sealed class NetworkAssociation {
    /** No network uses the email yet: a trial may be created. */
    object Ok : NetworkAssociation()
    object InvalidEmailRfc : NetworkAssociation()
    /** A network already has this admin email: the user must be invited. */
    object NetworkEmailAlreadyExists : NetworkAssociation()
    /** A trial of the email's domain is running: the user must be invited to it. */
    object ActiveTrialDomain : NetworkAssociation()
    object UnknownEmailStatus : NetworkAssociation()
    /** The check itself failed. */
    object EmailCheckError : NetworkAssociation()
}
