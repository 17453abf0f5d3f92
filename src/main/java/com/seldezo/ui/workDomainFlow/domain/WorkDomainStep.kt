package com.seldezo.ui.workDomainFlow.domain

/**
 * The screens and exits of the work-domain flow, as WorkDomainFlowActivity handles them.
 */
enum class WorkDomainStep {
    EMAIL,
    UPSELL,
    SIGN_UP_NAME,
    SIGN_UP_NETWORK,
    SIGN_UP_SURVEY,
    INVITE_REQUIRED_ACTIVE_TRIAL,
    INVITE_REQUIRED_JOIN_TEAM,
    OLD_SIGNUP,
    FINISH,
    BACK,
}
