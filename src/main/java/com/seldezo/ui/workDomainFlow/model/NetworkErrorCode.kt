package com.seldezo.ui.workDomainFlow.model

/**
 * The "code" field of the network check and network add replies.
 */
enum class NetworkErrorCode(val value: Int) {
    OK(0),
    INVALID_EMAIL_RFC(1),
    NETWORK_EMAIL_ALREADY_EXISTS(2),
    NETWORK_NAME_ALREADY_EXISTS(3),
    ACTIVE_TRIAL_DOMAIN(4),
}
